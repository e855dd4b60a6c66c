// Stand-in for the Ezviz open SDK (com.videogo.openapi.EZConstants), which is not available here.
package com.videogo.openapi;

public class EZConstants {
	/** Display commands of controlVideoFlip. */
	public enum EZPTZDisplayCommand {
		/** Turns the picture upside down, or back. */
		EZPTZDisplayCommandFlip
	}
}

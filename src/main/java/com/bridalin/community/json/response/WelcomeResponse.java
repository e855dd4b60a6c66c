/*
 * Declares no fields or methods, so an instance carries nothing beyond Object.
 */
package com.bridalin.community.json.response;

public class WelcomeResponse {
}

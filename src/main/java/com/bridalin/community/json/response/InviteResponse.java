/*
 * Holds code, msg and a data object carrying shareId; data itself starts null.
 */
package com.bridalin.community.json.response;

public class InviteResponse {

    public String code = "";
    public String msg = "";
    public data data;

    public class data {
        public String shareId = "";
    }
}

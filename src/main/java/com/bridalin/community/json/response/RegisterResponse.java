/*
 * Holds the registration result as an int status, a token string and a numeric user id; being
 * Serializable, instances can go through Java serialization.
 */
package com.bridalin.community.json.response;

import java.io.Serializable;

public class RegisterResponse extends BaseResponse implements Serializable {

    public int status; // 0:选择小区
    
    public String token;
    
    public int user_id;
    
}

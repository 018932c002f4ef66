/*
 * The login reply; the presenters read its code and message.
 */
package com.EldaLio.net.model;

public class LoginResponse extends BaseResponse<Object> {
}

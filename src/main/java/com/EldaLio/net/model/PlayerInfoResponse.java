/*
 * The reply to a profile update; the presenters read its code and message.
 */
package com.EldaLio.net.model;

public class PlayerInfoResponse extends BaseResponse<Object> {
}

/*
 * The reply to claiming a gift bag: its data is the gift bag code.
 */
package com.EldaLio.net.model;

public class GiftBagResponse extends BaseResponse<String> {
}

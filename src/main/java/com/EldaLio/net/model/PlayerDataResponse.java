/*
 * The profile reply: uid, account, nickname and signature by name.
 */
package com.EldaLio.net.model;

import java.util.Map;

public class PlayerDataResponse extends BaseResponse<Map<String, String>> {
}

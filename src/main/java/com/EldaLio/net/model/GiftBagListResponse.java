/*
 * One page of the gift bags that can be claimed.
 */
package com.EldaLio.net.model;

import com.EldaLio.data.model.GiftBagItem;

import java.util.List;

public class GiftBagListResponse extends BaseResponse<List<GiftBagItem>> {
}

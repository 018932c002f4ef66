/*
 * The reply to a gift bag detail request.
 */
package com.EldaLio.net.model;

import com.EldaLio.data.model.GiftBagDetailDao;

public class GiftBagDetailResponse extends BaseResponse<GiftBagDetailDao> {
}

/*
 * One page of the gift bags the player holds.
 */
package com.EldaLio.net.model;

import com.EldaLio.data.model.MyGiftBagDao;

import java.util.List;

public class MyGiftBagResponse extends BaseResponse<List<MyGiftBagDao>> {
}

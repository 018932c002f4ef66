/*
 * The player's roles on one server.
 */
package com.EldaLio.net.model;

import com.EldaLio.data.bean.RoleInfo;

import java.util.List;

public class ServerRoleListResponse extends BaseResponse<List<RoleInfo>> {
}

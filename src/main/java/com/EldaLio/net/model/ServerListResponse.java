/*
 * The game's servers.
 */
package com.EldaLio.net.model;

import com.EldaLio.data.bean.ServerInfo;

import java.util.List;

/**
 * Adds no fields; the server list arrives in the inherited data.
 */
public class ServerListResponse extends BaseResponse<List<ServerInfo>> {
}

/*
 * Dialog for picking a server and then a role for a gift bag, reporting the result through
 * SelectionCallback. onCreate inflates the layout and routes both selection rows and both buttons
 * to onClick, which tells them apart by their resolved resource ids. The server row opens a
 * ServerOrRoleListDialog over servers. The role row opens one over roles, but only once
 * serverSelected is true. This class only reads selectedServer, selectedRole and serverSelected;
 * confirm checks both picks before calling onConfirm and dismissing.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EldaLio.core.SdkManager;
import com.EldaLio.data.bean.RoleInfo;
import com.EldaLio.data.bean.ServerInfo;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 礼包区服以及角色选择
 */
public class GiftBagRoleSelectDialog extends Dialog implements View.OnClickListener {

    TextView serverText, roleText;

    private RelativeLayout serverLayout, roleLayout;

    private TextView cancelButton, ensureButton;

    private List<ServerInfo> servers;

    private List<RoleInfo> roles;

    /**
     * Read by the confirm check only; their values are assigned outside this class.
     */
    ServerInfo selectedServer;
    RoleInfo selectedRole;

    boolean serverSelected = false, roleListReady = false;

    SelectionCallback callback;

    Context context;

    /**
     * The child list dialog opened last; it is closed when this dialog leaves the window.
     */
    private ServerOrRoleListDialog listDialog;


    /**
     * With this constructor servers and roles stay null, so the server row shows the no-server
     * toast until lists are supplied.
     */
    public GiftBagRoleSelectDialog(@NonNull Context context, int themeResId, SelectionCallback callback) {
        super(context, themeResId);
        this.callback = callback;
        this.context = context;

    }

    public GiftBagRoleSelectDialog(@NonNull Context context, @NonNull SelectionCallback callback
            , List<ServerInfo> servers, List<RoleInfo> roles) {
        // The dialog theme is looked up by name at run time.
        this(context, ResourceUtil.getIdentifier(context, "OkGame_Dialog_theme", "style"), callback);
        this.servers = servers;
        this.roles = roles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then installed with setContentView once every listener is
        // wired.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "l_dialog_gift_bag_role_select_k", "layout"), null);

        serverText = view.findViewById(ResourceUtil.getId(context, "k_dialog_gift_bag_select_server"));
        roleText = view.findViewById(ResourceUtil.getId(context, "k_dialog_gift_bag_select_role"));

        serverLayout = view.findViewById(ResourceUtil.getId(context, "k_dialog_gift_bag_select_sever_rl"));
        roleLayout = view.findViewById(ResourceUtil.getId(context, "k_dialog_gift_bag_select_role_rl"));

        serverLayout.setOnClickListener(this);
        roleLayout.setOnClickListener(this);

        cancelButton = view.findViewById(ResourceUtil.getId(context, "k_dialog_gift_bag_select_cancel"));
        ensureButton = view.findViewById(ResourceUtil.getId(context, "k_dialog_gift_bag_select_ensure"));

        cancelButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closing the child here keeps it from staying on screen after this dialog is gone.
        if (listDialog != null) {
            listDialog.dismiss();
            listDialog = null;
        }

    }

    /**
     * Replaces the contents of roles; null or empty input leaves an empty, non-null list, so the
     * role row then reports that the server has no roles.
     */
    public void setRoles(List<RoleInfo> roles) {
        if (roles != null && roles.size() > 0) {

            if (this.roles == null) {
                this.roles = new ArrayList<>();
            }
            this.roles.clear();
            this.roles.addAll(roles);

        } else {

            if (this.roles == null) {
                this.roles = new ArrayList<>();
            }
        this.roles.clear();
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceUtil.getId(getContext(), "k_dialog_gift_bag_select_cancel")) {

            // Without a callback the cancel button does nothing and the dialog stays open.
            if (callback != null) {
                callback.onCancel();
                dismiss();
            }

        } else if (v.getId() == ResourceUtil.getId(getContext(), "k_dialog_gift_bag_select_ensure")) {
            if (callback != null) {
                // Checks run in order: a null server or one with an empty id prompts for a server;
                // then a null role or one with an empty id prompts for a role; only when both pass
                // are onConfirm and dismiss called.
                if (selectedServer != null) {
                    if (TextUtils.isEmpty(selectedServer.getId())) {
                        // Toasts go through the activity held by SdkManager, not through this
                        // dialog's context.
                        ToastUtil.showToast(SdkManager.getInstance().activity,"请选择区服", false);
                    } else {

                        if (selectedRole != null) {

                            if (TextUtils.isEmpty(selectedRole.getId())) {
                                ToastUtil.showToast(SdkManager.getInstance().activity,"请选择角色", false);
                            } else {
                                callback.onConfirm(selectedServer, selectedRole);
                                dismiss();
                            }

                        } else {
                            ToastUtil.showToast(SdkManager.getInstance().activity,"请选择角色", false);
                        }

                    }

                } else {
                    ToastUtil.showToast(SdkManager.getInstance().activity,"请选择区服", false);
                }
            }

        } else if (v.getId() == ResourceUtil.getId(getContext(), "k_dialog_gift_bag_select_sever_rl")) {

            if (servers != null && servers.size() > 0) {
                // Passing servers with null roles opens the list dialog with the server list.
                listDialog = new ServerOrRoleListDialog(context, new ServerSelectListener(this),servers, null);
                listDialog.show();
            } else {
                ToastUtil.showToast(SdkManager.getInstance().activity,"没有区服信息", false);
            }

        } else if (v.getId() == ResourceUtil.getId(getContext(), "k_dialog_gift_bag_select_role_rl")) {

            // Roles can be listed only after serverSelected is set, and only if roles holds at
            // least one entry.
            if (serverSelected) {
                if (roles != null && roles.size() > 0) {
                    listDialog = new ServerOrRoleListDialog(context, new RoleSelectListener(this),null,roles);
                    listDialog.show();
                } else {
                    ToastUtil.showToast(SdkManager.getInstance().activity,"当前区服无角色", false);
                }
            } else {
                ToastUtil.showToast(SdkManager.getInstance().activity,"请选择区服", false);
            }

        }

    }

    /**
     * onCancel is called from the cancel button, and onConfirm with both picks from the confirm
     * button.
     */
    public interface SelectionCallback {

        void onCancel();

        void onServerSelected(ServerInfo server);

        void onConfirm(ServerInfo server, RoleInfo role);


    }


}

/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Every profile held locally. */
    List<NimUserInfo> getAllUserInfo();

    /** The profiles of these accounts that can be had (accounts without one are left out). */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}

/*
 * Declares the callback form of the service's client operations, extending
 * ObterexService$AsyncIface. Every operation of rtmGatedService$Iface reappears here with the same
 * leading parameters, an AsyncMethodCallback appended last and a void return, so a caller starts a
 * request and takes its outcome from resultHandler instead of a return value. Only TException is
 * declared, whereas most synchronous forms also declare rtmGatedException.
 */
package com.obterex;

import com.facebook.thrift.TException;
import com.facebook.thrift.async.AsyncMethodCallback;

import java.util.List;
import java.util.Map;

public interface rtmGatedService$AsyncIface extends ObterexService$AsyncIface
{
    
  /**
   * The synchronous send_msg returns an int; here nothing is returned, so a caller that needs that
   * value has to get it through resultHandler.
   */
  public void send_msg(long toUserId, long fromUserId, byte msgType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  public void send_msgs(List<Long> toUserIds, long fromUserId, byte msgType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  public void send_group_msg(long groupId, long fromUserId, byte msgType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  public void send_broadcast_group_msg(long groupId, long fromUserId, byte msgType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  /**
   * send_note, send_notes and send_group_note take no sender id, unlike the three msg senders
   * above them.
   */
  public void send_note(long toId, byte noteType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  public void send_notes(List<Long> toUserIds, byte noteType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  public void send_group_note(long groupId, byte noteType, String content, AsyncMethodCallback resultHandler) throws TException;
  
  public void get_p2p_history_msg(MsgParam msgParam, AsyncMethodCallback resultHandler) throws TException;
  
  public void get_group_online_users(long groupId, AsyncMethodCallback resultHandler) throws TException;
  
  public void get_online_users(List<Long> uids, AsyncMethodCallback resultHandler) throws TException;
  
  public void get_history_msg(MsgParam msgParam, AsyncMethodCallback resultHandler) throws TException;
  
  public void group_changed(byte op, long groupId, List<Long> changedUsers, AsyncMethodCallback resultHandler) throws TException;
  
  public void friend_changed(byte op, List<friendPair> friendPairs, AsyncMethodCallback resultHandler) throws TException;
  
  public void delete_group(long gid, AsyncMethodCallback resultHandler) throws TException;
  
  public void create_group(long admin_uid, String gName, AsyncMethodCallback resultHandler) throws TException;
  
  public void join_group(long gid, AsyncMethodCallback resultHandler) throws TException;
  
  public void bye(AsyncMethodCallback resultHandler) throws TException;
  
  /**
   * Takes nothing but the handler, as bye and check_offline_msg do.
   */
  public void p(AsyncMethodCallback resultHandler) throws TException;
  
  public void check_offline_msg(AsyncMethodCallback resultHandler) throws TException;
  
  /**
   * The synchronous auth reports its outcome as a boolean; here that outcome has to come through
   * resultHandler.
   */
  public void auth(int appId, long uid, String deviceId, String token, Map<String, String> extra, AsyncMethodCallback resultHandler) throws TException;
  
  /**
   * The three _new variants each take their own parameter type: MsgParamNew, MsgParamGroup and
   * MsgParamP2P.
   */
  public void get_history_msg_new(MsgParamNew msgParam, AsyncMethodCallback resultHandler) throws TException;
  
  public void get_group_history_msg_new(MsgParamGroup msgParam, AsyncMethodCallback resultHandler) throws TException;
  
  public void get_p2p_history_msg_new(MsgParamP2P msgParam, AsyncMethodCallback resultHandler) throws TException;
  
  public void add_variable(Map<String, String> kv, AsyncMethodCallback resultHandler) throws TException;
  
}

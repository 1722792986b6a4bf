/*
 * Declares the blocking form of the service's operations, extending ObterexService$Iface, where
 * each call returns its result directly or throws. Most methods declare rtmGatedException as well
 * as TException, but send_note, send_notes, send_group_note and p declare only TException. The
 * same operations appear in rtmGatedService$AsyncIface with a callback in place of the return
 * value.
 */
package com.obterex;

import com.facebook.thrift.TException;

import java.util.List;
import java.util.Map;

public interface rtmGatedService$Iface extends ObterexService$Iface
{
    
  /**
   * send_msg, send_msgs and send_group_msg return an int, while send_broadcast_group_msg below
   * returns nothing.
   */
  public int send_msg(long toUserId, long fromUserId, byte msgType, String content) throws rtmGatedException, TException;
  
  public int send_msgs(List<Long> toUserIds, long fromUserId, byte msgType, String content) throws rtmGatedException, TException;
  
  public int send_group_msg(long groupId, long fromUserId, byte msgType, String content) throws rtmGatedException, TException;
  
  public void send_broadcast_group_msg(long groupId, long fromUserId, byte msgType, String content) throws rtmGatedException, TException;
  
  public void send_note(long toId, byte noteType, String content) throws TException;
  
  public void send_notes(List<Long> toUserIds, byte noteType, String content) throws TException;
  
  public void send_group_note(long groupId, byte noteType, String content) throws TException;
  
  public MsgResult get_p2p_history_msg(MsgParam msgParam) throws rtmGatedException, TException;
  
  public List<Long> get_group_online_users(long groupId) throws rtmGatedException, TException;
  
  public List<Long> get_online_users(List<Long> uids) throws rtmGatedException, TException;
  
  public MsgResult get_history_msg(MsgParam msgParam) throws rtmGatedException, TException;
  
  public void group_changed(byte op, long groupId, List<Long> changedUsers) throws rtmGatedException, TException;
  
  public void friend_changed(byte op, List<friendPair> friendPairs) throws rtmGatedException, TException;
  
  public void delete_group(long gid) throws rtmGatedException, TException;
  
  /**
   * create_group and join_group both return a long, though join_group is given only the group id.
   */
  public long create_group(long admin_uid, String gName) throws rtmGatedException, TException;
  
  public long join_group(long gid) throws rtmGatedException, TException;
  
  public void bye() throws rtmGatedException, TException;
  
  public void p() throws TException;
  
  public List<MsgNum> check_offline_msg() throws rtmGatedException, TException;
  
  /**
   * auth returns a boolean and takes a map of string pairs alongside appId, uid, deviceId and
   * token.
   */
  public boolean auth(int appId, long uid, String deviceId, String token, Map<String, String> extra) throws rtmGatedException, TException;
  
  /**
   * Each _new history call pairs its own parameter type with its own result type: MsgResult,
   * MsgResultGroup and MsgResultP2P.
   */
  public MsgResult get_history_msg_new(MsgParamNew msgParam) throws rtmGatedException, TException;
  
  public MsgResultGroup get_group_history_msg_new(MsgParamGroup msgParam) throws rtmGatedException, TException;
  
  public MsgResultP2P get_p2p_history_msg_new(MsgParamP2P msgParam) throws rtmGatedException, TException;
  
  public void add_variable(Map<String, String> kv) throws rtmGatedException, TException;
  
}

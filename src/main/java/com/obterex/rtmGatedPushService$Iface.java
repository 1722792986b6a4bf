/*
 * Declares the twelve calls that can be delivered to the client, each returning void and allowed
 * to throw TException. The calls cover single, list-addressed, group and broadcast deliveries of
 * messages and notes. The remaining calls handle message receipts, a map of user statuses, kickout
 * and bye.
 */
package com.obterex;

import com.facebook.thrift.TException;

import java.util.List;
import java.util.Map;

/**
 * Calls the RTM gate pushes to the client over the duplex connection; rtmGatedPushService$Processor
 * decodes each one and hands it to an implementation of this interface.
 */
public interface rtmGatedPushService$Iface
{

  public void push_msg(long from, byte mtype, String message, long mid, int time) throws TException;

  public void push_msgs(List<Long> members, long from, byte mtype, String message, long mid, int time) throws TException;

  /**
   * push_note, push_notes and push_group_note take mtype ahead of from, unlike the msg calls and
   * push_broadcast_note; an implementation must follow each signature's own order.
   */
  public void push_note(byte mtype, long from, String message, int time) throws TException;

  public void push_notes(List<Long> members, byte mtype, long from, String message, int time) throws TException;

  public void push_group_msg(long group_id, long from, byte mtype, String message, long mid, int time) throws TException;

  public void push_group_note(byte mtype, long group_id, long from, String message, int time) throws TException;

  public void push_broadcast_msg(long from, byte mtype, String message, long mid, int time) throws TException;

  public void push_broadcast_note(long from, byte mtype, String message, int time) throws TException;

  public void msg_receipt(long from, long mid, byte state) throws TException;

  /**
   * Each map entry pairs a user id with a Boolean status.
   */
  public void user_status(Map<Long, Boolean> status) throws TException;

  public void kickout() throws TException;

  public void bye() throws TException;

}

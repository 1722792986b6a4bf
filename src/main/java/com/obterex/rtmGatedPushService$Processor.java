/*
 * Dispatches incoming Thrift calls read from iprot to a rtmGatedPushService$Iface handler,
 * choosing the target by the method name in each message header. process looks up the matching
 * ProcessFunction in processFunctions. Each function reads its args struct, reports its read and
 * write stages to the shared eventHandler, and calls the handler. Six methods
 * (push_broadcast_note, msg_receipt, user_status, push_group_note, push_notes and push_note)
 * return after the handler call and write nothing back. The other six write a REPLY that carries
 * the request's seqid and send it as one frame through flushResponse. Every write holds the lock
 * of the HeaderFrameTransport under oprot's THeaderTransport, so oprot must wrap exactly that pair
 * of transports.
 */
package com.obterex;

    @SuppressWarnings("all") public class rtmGatedPushService$Processor implements com.facebook.thrift.TProcessor {
      static {
        org.slf4j.LoggerFactory.getLogger(rtmGatedPushService$Processor.class.getName());
      }
      /**
       * Maps each wire method name to the function that decodes and runs it. It is filled once in
       * the constructor and only read afterwards by process, so any name not put here is answered
       * with UNKNOWN_METHOD.
       */
      protected final java.util.HashMap<String, ProcessFunction> processFunctions = new java.util.HashMap<String, ProcessFunction>();
      /**
       * Target of every decoded call; only the constructor sets it.
       */
      private rtmGatedPushService$Iface handler;
      /**
       * Receives the getContext, pre/post read and pre/post write callbacks for each call. It
       * starts as a default TProcessorEventHandler and setEventHandler can replace it.
       */
      protected com.facebook.thrift.TProcessorEventHandler eventHandler;
      public rtmGatedPushService$Processor(rtmGatedPushService$Iface handler) {
        this.handler = handler;
        // A default handler is set so the per-method functions can call it without a null check
        // before setEventHandler is ever used.
        eventHandler = new com.facebook.thrift.TProcessorEventHandler();
        // Keys must equal the method names that clients put in the message header exactly, case
        // included, because process matches msg.name against them.
        processFunctions.put("bye", new bye());
          processFunctions.put("kickout", new kickout());
          processFunctions.put("push_note", new push_note());
          processFunctions.put("push_notes", new push_notes());
          processFunctions.put("push_group_note", new push_group_note());
          processFunctions.put("push_msg", new push_msg());
          processFunctions.put("push_msgs", new push_msgs());
          processFunctions.put("push_group_msg", new push_group_msg());
          processFunctions.put("user_status", new user_status());
          processFunctions.put("msg_receipt", new msg_receipt());
          processFunctions.put("push_broadcast_msg", new push_broadcast_msg());
          processFunctions.put("push_broadcast_note", new push_broadcast_note());
      }
  
      /**
       * Each method has its own implementation. seqid is the caller's sequence id from the message
       * header, and any reply must echo it so the client can match the reply to its request.
       */
      protected static interface ProcessFunction {
        public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException;
      }
  
      // Writes the buffered header frame to the duplex transport and clears the buffer
      public void flushResponse(com.facebook.thrift.protocol.TProtocol oprot) throws com.facebook.thrift.TException {
        // Requires oprot to sit on a THeaderTransport whose underlying transport is a
        // HeaderFrameTransport. Any other setup fails with ClassCastException here or on the next
        // line.
        com.facebook.thrift.transport.THeaderTransport t = (com.facebook.thrift.transport.THeaderTransport) oprot.getTransport();
        final com.obterex.duplex.HeaderFrameTransport uw = (com.obterex.duplex.HeaderFrameTransport)t.getUnderlyingTransport();
        // Sends, as one frame, only the first len() bytes of the write buffer's backing array,
        // which are the bytes serialized since the last reset.
        uw.writeFrame(t.getWriteBuffer().get(), 0, t.getWriteBuffer().len());
        // Clearing the buffer after the frame is written keeps the next reply from sending these
        // bytes again.
        t.getWriteBuffer().reset();
        uw.flush();
  
      }
  
      @Override
      public boolean process(com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        // Reads the header, which gives the method name, message type and seqid. The argument
        // struct that follows stays on iprot for the chosen function to read.
        com.facebook.thrift.protocol.TMessage msg = iprot.readMessageBegin();
        ProcessFunction fn = processFunctions.get(msg.name);
        if (fn == null) {
          // The unknown call's argument struct is skipped and its message end is read so that
          // iprot is positioned at the next message.
          com.facebook.thrift.protocol.TProtocolUtil.skip(iprot, com.facebook.thrift.protocol.TType.STRUCT);
          iprot.readMessageEnd();
          com.facebook.thrift.TApplicationException x = new com.facebook.thrift.TApplicationException(com.facebook.thrift.TApplicationException.UNKNOWN_METHOD,
                                                "Invalid method name: '"+msg.name+"'");
          // Locks the same HeaderFrameTransport object that the reply writers lock, so this error
          // message cannot be interleaved with another thread's reply on that transport.
          synchronized(((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport())) {
            // Echoes msg.seqid with type EXCEPTION so the caller can pair the error with its
            // request.
            oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage(msg.name, com.facebook.thrift.protocol.TMessageType.EXCEPTION, msg.seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            // Flushes through the header transport itself rather than through flushResponse.
            oprot.getTransport().flush();
          }
          // Returns true after the error reply as well as after a dispatched call; process has no
          // path that returns false.
          return true;
        }
        // Exceptions from reading the args or from the handler propagate from here to the caller
        // of process, and no reply is written for that call.
        fn.process(msg.seqid, iprot, oprot, server);
        return true;
      }
  
      @Override
      public void setEventHandler(com.facebook.thrift.TProcessorEventHandler eventHandler) {
        // Replaces the callback receiver for calls that start after this point, because each
        // function object reads this field at the start of every call.
        this.eventHandler = eventHandler;
      }
  
  
      
    /**
     * One-way dispatch: reads the args, calls the handler and writes nothing back, so the caller
     * gets no reply for this method.
     */
    private class push_broadcast_note implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_broadcast_note", server);
        rtmGatedPushService$push_broadcast_note_args args = new rtmGatedPushService$push_broadcast_note_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_broadcast_note");
        args.read(iprot);
        // The message end is consumed before postRead and the handler call, so iprot already sits
        // at the next message when the handler runs.
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_broadcast_note", args);
        handler.push_broadcast_note(args.from, args.mtype, args.message, args.time);
        
        }
    }
   
      
    /**
     * Request/response dispatch: a result struct is built before the handler runs and is written
     * back as the REPLY once the handler returns.
     */
    private class push_broadcast_msg implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_broadcast_msg", server);
        rtmGatedPushService$push_broadcast_msg_args args = new rtmGatedPushService$push_broadcast_msg_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_broadcast_msg");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_broadcast_msg", args);
        // The handler call's outcome is never stored in ret, so the reply carries ret exactly as
        // it was constructed.
        rtmGatedPushService$push_broadcast_msg_result ret = new rtmGatedPushService$push_broadcast_msg_result();
        handler.push_broadcast_msg(args.from, args.mtype, args.message, args.mid, args.time);
        // The lock is taken only after the handler returns, so handler work runs unlocked.
        // preWrite, serialization, flush and postWrite then run as one unit for each transport.
        synchronized ((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport()) {
          eventHandler.preWrite(eventContext, "rtmGatedPushService.push_broadcast_msg", ret);
          // The reply reuses the request's seqid and has type REPLY.
          oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("push_broadcast_msg", com.facebook.thrift.protocol.TMessageType.REPLY, seqid));
          ret.write(oprot);
          oprot.writeMessageEnd();
          // Sends the serialized reply as a single frame; without this call the bytes would stay
          // in the THeaderTransport write buffer.
          flushResponse(oprot);
          eventHandler.postWrite(eventContext, "rtmGatedPushService.push_broadcast_msg", ret);
        }
      }
    }
   
      
    /**
     * One-way like push_broadcast_note: from, mid and state go to the handler and nothing is
     * written back.
     */
    private class msg_receipt implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.msg_receipt", server);
        rtmGatedPushService$msg_receipt_args args = new rtmGatedPushService$msg_receipt_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.msg_receipt");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.msg_receipt", args);
        handler.msg_receipt(args.from, args.mid, args.state);
        
        }
    }
   
      
    /**
     * One-way: only args.status reaches the handler.
     */
    private class user_status implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.user_status", server);
        rtmGatedPushService$user_status_args args = new rtmGatedPushService$user_status_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.user_status");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.user_status", args);
        handler.user_status(args.status);
        
        }
    }
   
      
    /**
     * Follows the same read, call and locked-reply steps as push_broadcast_msg, with group_id
     * passed to the handler first.
     */
    private class push_group_msg implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_group_msg", server);
        rtmGatedPushService$push_group_msg_args args = new rtmGatedPushService$push_group_msg_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_group_msg");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_group_msg", args);
        rtmGatedPushService$push_group_msg_result ret = new rtmGatedPushService$push_group_msg_result();
        handler.push_group_msg(args.group_id, args.from, args.mtype, args.message, args.mid, args.time);
        synchronized ((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport()) {
          eventHandler.preWrite(eventContext, "rtmGatedPushService.push_group_msg", ret);
          oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("push_group_msg", com.facebook.thrift.protocol.TMessageType.REPLY, seqid));
          ret.write(oprot);
          oprot.writeMessageEnd();
          flushResponse(oprot);
          eventHandler.postWrite(eventContext, "rtmGatedPushService.push_group_msg", ret);
        }
      }
    }
   
      
    /**
     * Follows the same steps as push_msg, with args.members passed to the handler before the other
     * fields.
     */
    private class push_msgs implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_msgs", server);
        rtmGatedPushService$push_msgs_args args = new rtmGatedPushService$push_msgs_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_msgs");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_msgs", args);
        rtmGatedPushService$push_msgs_result ret = new rtmGatedPushService$push_msgs_result();
        handler.push_msgs(args.members, args.from, args.mtype, args.message, args.mid, args.time);
        synchronized ((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport()) {
          eventHandler.preWrite(eventContext, "rtmGatedPushService.push_msgs", ret);
          oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("push_msgs", com.facebook.thrift.protocol.TMessageType.REPLY, seqid));
          ret.write(oprot);
          oprot.writeMessageEnd();
          flushResponse(oprot);
          eventHandler.postWrite(eventContext, "rtmGatedPushService.push_msgs", ret);
        }
      }
    }
   
      
    /**
     * Follows the same read, call and locked-reply steps as push_broadcast_msg with the same five
     * handler arguments, and the reply is named push_msg.
     */
    private class push_msg implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_msg", server);
        rtmGatedPushService$push_msg_args args = new rtmGatedPushService$push_msg_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_msg");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_msg", args);
        rtmGatedPushService$push_msg_result ret = new rtmGatedPushService$push_msg_result();
        handler.push_msg(args.from, args.mtype, args.message, args.mid, args.time);
        synchronized ((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport()) {
          eventHandler.preWrite(eventContext, "rtmGatedPushService.push_msg", ret);
          oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("push_msg", com.facebook.thrift.protocol.TMessageType.REPLY, seqid));
          ret.write(oprot);
          oprot.writeMessageEnd();
          flushResponse(oprot);
          eventHandler.postWrite(eventContext, "rtmGatedPushService.push_msg", ret);
        }
      }
    }
   
      
    /**
     * One-way. The handler receives mtype, group_id, from, message, time in that order, which
     * differs from push_group_msg's order.
     */
    private class push_group_note implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_group_note", server);
        rtmGatedPushService$push_group_note_args args = new rtmGatedPushService$push_group_note_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_group_note");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_group_note", args);
        handler.push_group_note(args.mtype, args.group_id, args.from, args.message, args.time);
        
        }
    }
   
      
    /**
     * One-way; it forwards args.members first, followed by mtype and then from.
     */
    private class push_notes implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_notes", server);
        rtmGatedPushService$push_notes_args args = new rtmGatedPushService$push_notes_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_notes");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_notes", args);
        handler.push_notes(args.members, args.mtype, args.from, args.message, args.time);
        
        }
    }
   
      
    /**
     * One-way; mtype comes before from here, unlike push_msg.
     */
    private class push_note implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.push_note", server);
        rtmGatedPushService$push_note_args args = new rtmGatedPushService$push_note_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.push_note");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.push_note", args);
        handler.push_note(args.mtype, args.from, args.message, args.time);
        
        }
    }
   
      
    /**
     * No argument fields reach the handler, but the args struct is still read to consume the
     * message body. An empty reply is sent after handler.kickout returns.
     */
    private class kickout implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.kickout", server);
        rtmGatedPushService$kickout_args args = new rtmGatedPushService$kickout_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.kickout");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.kickout", args);
        rtmGatedPushService$kickout_result ret = new rtmGatedPushService$kickout_result();
        // If kickout throws, the exception leaves before the lock is taken, so no reply frame is
        // written.
        handler.kickout();
        synchronized ((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport()) {
          eventHandler.preWrite(eventContext, "rtmGatedPushService.kickout", ret);
          oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("kickout", com.facebook.thrift.protocol.TMessageType.REPLY, seqid));
          ret.write(oprot);
          oprot.writeMessageEnd();
          flushResponse(oprot);
          eventHandler.postWrite(eventContext, "rtmGatedPushService.kickout", ret);
        }
        
      }
    }
   
      
    /**
     * Works like kickout: the args are read only to consume the message, handler.bye is called,
     * and then an empty REPLY is sent.
     */
    private class bye implements ProcessFunction {
      @Override
      public void process(int seqid, com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot, com.facebook.thrift.server.TConnectionContext server) throws com.facebook.thrift.TException {
        Object eventContext = eventHandler.getContext("rtmGatedPushService.bye", server);
        rtmGatedPushService$bye_args args = new rtmGatedPushService$bye_args();
        eventHandler.preRead(eventContext, "rtmGatedPushService.bye");
        args.read(iprot);
        iprot.readMessageEnd();
        eventHandler.postRead(eventContext, "rtmGatedPushService.bye", args);
        rtmGatedPushService$bye_result ret = new rtmGatedPushService$bye_result();
        handler.bye();
        synchronized ((com.obterex.duplex.HeaderFrameTransport)((com.facebook.thrift.transport.THeaderTransport)oprot.getTransport()).getUnderlyingTransport()) {
          eventHandler.preWrite(eventContext, "rtmGatedPushService.bye", ret);
          oprot.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("bye", com.facebook.thrift.protocol.TMessageType.REPLY, seqid));
          ret.write(oprot);
          oprot.writeMessageEnd();
          flushResponse(oprot);
          eventHandler.postWrite(eventContext, "rtmGatedPushService.bye", ret);
        }
        
      }
    }
   

  }

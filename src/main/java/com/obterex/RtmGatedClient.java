package com.obterex;

import com.facebook.thrift.TException;
import com.facebook.thrift.transport.THeaderTransport;
import com.obterex.duplex.DuplexClientManager;
import com.obterex.duplex.DuplexMonitor;
import com.obterex.duplex.HeaderFrameTransport;
import com.obterex.duplex.RequestCallback;

import java.util.Map;

/**
 * Client for rtmGatedService whose send methods return without reading a reply. Requests are
 * tracked by id, and callbacks are kept in the creating factory's DuplexClientManager under that id.
 */
public class RtmGatedClient extends RtmGatedServiceClient {
    public static class RtmGatedClientFactory {
        private com.facebook.thrift.protocol.TProtocol inputProtocol;
        private com.facebook.thrift.protocol.TProtocol outputProtocol;
        /**
         * This field is static and holds the most recently built factory's manager; each client
         * keeps the manager of the factory that created it.
         * A manager's stop() clears it only while it still holds that manager; clearing it does
         * not affect clients already created.
         */
        private static DuplexClientManager clientManager;
        private DuplexClientManager ownClientManager;

        public RtmGatedClientFactory(DuplexClientManager clientManager, com.facebook.thrift.protocol.TProtocol inputProtocol, com.facebook.thrift.protocol.TProtocol outputProtocol) {
            RtmGatedClientFactory.clientManager = clientManager;
            this.ownClientManager = clientManager;
            this.inputProtocol = inputProtocol;
            this.outputProtocol = outputProtocol;
        }

        public RtmGatedClient create() {
            RtmGatedClient client = new RtmGatedClient(inputProtocol, outputProtocol);
            client.clientManager = ownClientManager;
            return client;
        }

        public static void clearClientManager() {
            clientManager = null;
        }

        public static DuplexClientManager getClientManager() {
            return clientManager;
        }
    }

    /**
     * Must be set through setRequestTracker before any send, or beginAction throws
     * NullPointerException.
     */
    private DuplexMonitor requestTracker = null;

    private DuplexClientManager clientManager;

	@Override
	public void sendP() throws TException {
		com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();

		// Locking the frame transport keeps id allocation, tracker entry, write and flush of one
		// request together, so concurrent senders cannot interleave frames. outputProtocol's transport
		// must be a THeaderTransport whose v() result is a HeaderFrameTransport, or the cast
		// fails.
		synchronized (((HeaderFrameTransport)((THeaderTransport)outputProtocol.getTransport()).getUnderlyingTransport())) {
			super.preWrite(_s, "rtmGatedService.p", null);
			int id = nextSeqId();
			requestTracker.beginAction("p", id);
			outputProtocol.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("p", (byte) 1, seqId));
			rtmGatedService$p_args args = new rtmGatedService$p_args();
			args.write(outputProtocol);
			outputProtocol.writeMessageEnd();

			outputProtocol.getTransport().flush();
			super.postWrite(_s, "rtmGatedService.p", args);
		}
	}
	
	/**
	 * Pre-increment makes the first id 1. Past Integer.MAX_VALUE the ids wrap to negative values.
	 */
	public synchronized  int nextSeqId() {
		return (++seqId);
	}
	
	public void sendAddVariable(Map<String, String> kv, RequestCallback callback) throws TException {
		com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();

		synchronized (((HeaderFrameTransport)((THeaderTransport)outputProtocol.getTransport()).getUnderlyingTransport())) {
			super.preWrite(_s, "rtmGatedService.add_variable", null);

			int id = nextSeqId();
			requestTracker.beginAction("add_variable", id);
			outputProtocol.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("add_variable", (byte) 1, seqId));

			rtmGatedService$add_variable_args args = new rtmGatedService$add_variable_args();
			args.kv = kv;
			args.write(outputProtocol);
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();

			super.postWrite(_s, "rtmGatedService.add_variable", args);

			// The callback is keyed by the id widened to long. With a null callback nothing is
			// registered.
			if (callback != null) {
				clientManager.getCallbacks().put((long) id, callback);
			}
		}
	}

	public void sendAuth(int project_id, long uid, String auth_token, String version, Map<String, String> kv, RequestCallback callback) throws TException {
		com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();

		synchronized (((HeaderFrameTransport)((THeaderTransport)outputProtocol.getTransport()).getUnderlyingTransport())) {
			super.preWrite(_s, "rtmGatedService.auth", null);

			int id = nextSeqId();

			requestTracker.beginAction("auth", id);
			// auth puts the allocated id in the header directly, while the other sends here use
			// seqId as read after the same increment.
			outputProtocol.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("auth", (byte) 1, id));

			rtmGatedService$auth_args args = new rtmGatedService$auth_args();
			args.project_id = project_id;
			args.uid = uid;
			args.auth_token = auth_token;
			args.version = version;
			args.kv = kv;

			args.write(outputProtocol);
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();

			super.postWrite(_s, "rtmGatedService.auth", args);

			if (callback != null) {
				clientManager.getCallbacks().put((long) id, callback);
			}
		}
	}

	public void sendBroadcastGroupMsg(long group_id, long mid, byte mtype,
			String message, RequestCallback callback) throws TException {
		com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();

		synchronized (((HeaderFrameTransport)((THeaderTransport)outputProtocol.getTransport()).getUnderlyingTransport())) {
			super.preWrite(_s, "rtmGatedService.send_broadcast_group_msg", null);

			int id = nextSeqId();
			requestTracker.beginAction("send_broadcast_group_msg", id);
			outputProtocol.writeMessageBegin(
					new com.facebook.thrift.protocol.TMessage("send_broadcast_group_msg",
							(byte) 1, seqId));

			rtmGatedService$send_broadcast_group_msg_args args = new rtmGatedService$send_broadcast_group_msg_args();
			args.group_id = group_id;
			args.mid = mid;
			args.mtype = mtype;
			args.message = message;

			args.write(outputProtocol);
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();

			super.postWrite(_s, "rtmGatedService.send_broadcast_group_msg", args);

			if (callback != null) {
				clientManager.getCallbacks().put((long) id, callback);
			}
		}
	}

	public void setRequestTracker(DuplexMonitor requestTracker) {
		this.requestTracker = requestTracker;
	}

    /**
     * Private, so instances come only from RtmGatedClientFactory.create().
     */
    private RtmGatedClient(com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot) {
        super(iprot, oprot);
    }
}

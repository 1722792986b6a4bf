/*
 * Writes MsgParamP2P structs through Thrift's TBinaryProtocol into a TMemoryBuffer and reads them
 * back into new structs. One test checks that a fully set request, including its set of message
 * types, comes back equal. The other checks that a null type set stays unset while the other
 * fields survive.
 */
package com.obterex;

import com.facebook.thrift.protocol.TBinaryProtocol;
import com.facebook.thrift.transport.TMemoryBuffer;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The RTM history request as it crosses the wire: the generated struct writes and reads itself. */
public class MsgParamWireTest {

    @Test
    public void p2pHistoryRequestSurvivesTheWire() throws Exception {
        Set<Byte> types = new HashSet<>();
        types.add((byte) 30);
        types.add((byte) 31);
        // Two message types, 30 and 31, fill the optional set, so its contents can be compared by
        // themselves after the round trip.
        MsgParamP2P sent = new MsgParamP2P(1001L, 20, (byte) 1, 77L, 5L, 1700000000, 9L, types);

        // One in-memory buffer is written and then read back, so the round trip needs no socket.
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        sent.write(new TBinaryProtocol(buffer));
        MsgParamP2P received = new MsgParamP2P();
        received.read(new TBinaryProtocol(buffer));

        assertEquals(sent, received);
        assertEquals(types, received.mtypes);
    }

    @Test
    public void unsetOptionalSetStaysUnsetAcrossTheWire() throws Exception {
        // A null set leaves mtypes unset, while the zero values still count as set fields.
        MsgParamP2P sent = new MsgParamP2P(1001L, 20, (byte) 0, 0L, 0L, 0, 0L, null);
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        sent.write(new TBinaryProtocol(buffer));
        MsgParamP2P received = new MsgParamP2P();
        received.read(new TBinaryProtocol(buffer));

        // The unset optional field must not be read back as an empty set.
        assertFalse(received.isSetMtypes());
        assertTrue(received.isSetFrom_uid());
        // num keeps its value of 20 even when the optional field is left out.
        assertEquals(20, received.num);
    }
}

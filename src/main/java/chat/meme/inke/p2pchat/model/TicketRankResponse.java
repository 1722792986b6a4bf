/*
 * Server reply to a ticket-rank request, exposing only the accumulatedTickets count from JSON.
 */
package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.SerializedName;

public class TicketRankResponse extends FpnnResponse {

    @SerializedName("accumulatedTickets")
    public int accumulatedTickets;

}

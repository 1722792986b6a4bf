/*
 * Gson-mapped ticket count message extending RtmBaseMessage. getTickets returns the parsed value,
 * or 0 when the field is absent.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketInfo extends RtmBaseMessage {
  @Expose
  @SerializedName("tickets")
  private long tickets;

  @Expose
  @SerializedName("vdiamonds")
  private long vdiamonds;

  public long getTickets() {
    return tickets;
  }
}

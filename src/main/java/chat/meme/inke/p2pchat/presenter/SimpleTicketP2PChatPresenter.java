/*
 * Ticket presenter whose start and stop just delegate to TicketP2PChatPresenter.
 */
package chat.meme.inke.p2pchat.presenter;

public class SimpleTicketP2PChatPresenter extends TicketP2PChatPresenter {

    @Override
    public void start() {

        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }
}

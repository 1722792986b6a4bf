/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.commonui;

import java.io.Serializable;

/** Settings of one help-centre screen, handed to the screen that opens it. */
public interface UiConfig extends Serializable {
}

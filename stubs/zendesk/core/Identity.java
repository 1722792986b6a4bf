/* Stand-in for the Zendesk Support SDK (not served): help-centre screens with no Zendesk service behind them. */
package zendesk.core;

import java.io.Serializable;

/** Who the help-centre user is. */
public interface Identity extends Serializable {
}

/*
 * Fixed set of app bar states; no values or behaviour are attached beyond the names.
 */
package chat.meme.inke.profile.services;

public enum AppBarState {
    EXPANDED, COLLAPSED, IDLE_UP, IDLE_DOWN, IDLE
}

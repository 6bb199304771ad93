package com.pqs.loader;

/**
 * Stand-in for the ad service (not rebuilt).
 */
public class EventNotifier {

    public interface Listener {

        void onRatingEvent(Enum event);

    }

}

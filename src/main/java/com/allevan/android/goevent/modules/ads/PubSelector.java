/*
 * Keeps the parsed ad list and its display time, and picks one ad per request for a language by
 * weighted random choice. Returns null when no ad qualifies. A single candidate is returned
 * without touching the random generator.
 */
package com.allevan.android.goevent.modules.ads;

import java.util.ArrayList;
import java.util.Random;

public final class PubSelector {
    private final int displayTime;
    private final ArrayList<PubAd> pubs = new ArrayList<PubAd>();
    private Random random = new Random();

    public PubSelector(final int mDisplayTime) {
        displayTime = mDisplayTime;
    }

    public final PubAd selectPub(final int languageId) {
        PubAd pub = null;

        final ArrayList<PubAd> pubSelection = new ArrayList<PubAd>();
        int weightSum = 0;
        for (final PubAd p : pubs) {
            if (p.getMdpiImage(languageId) == null && p.getWeight() != 0) {
                pubSelection.add(p);
                weightSum += p.getWeight();
            }
        }

        if (pubSelection.size() == 1) {
            pub = pubSelection.get(0);
        } else if (pubSelection.size() > 1) {
            // Weighted random pick among the candidates
            int rand = random.nextInt(weightSum);
            // rand is drawn from [0, weightSum), and each candidate owns the range [currentWeight,
            // currentWeight + weight). With weights 2 and 3 the sum is 5, so rand 0–1 picks the
            // first candidate and 2–4 picks the second.
            int currentWeight = 0;
            for (final PubAd p : pubSelection) {
                if (rand >= currentWeight && rand < currentWeight + p.getWeight()) {
                    pub = p;
                    break;
                } else {
                    currentWeight += p.getWeight();
                }
            }
        }

        return pub;
    }

    public final void addPub(final PubAd pub) {
        pubs.add(pub);
    }

    public final int getDisplayTime() {
        return displayTime;
    }

    /**
     * Returns the live list, so any change a caller makes affects later selections.
     */
    public final ArrayList<PubAd> getPubs() {
        return pubs;
    }
}

/*
 * Keeps the current energy in SavedData under lastKnownEnergy and shifts the bar image left to
 * show how much energy is missing.
 */
package com.solvero.mystickfigure;

import com.solvero.framework.RawPixmap;
import com.solvero.framework.SavedData;

class EnergyBar {

    private RawPixmap boarder;
    private RawPixmap barNormal;

    private int max;

    EnergyBar(RawPixmap boarder, RawPixmap barNormal, int max) {
        this.boarder = boarder;
        this.barNormal = barNormal;
        this.max = max;
        updateLocation();
    }

    RawPixmap getBoarderPixmap() {
        return boarder;
    }

    RawPixmap getBarPixmap() {
        return barNormal;
    }

    /**
     * Clamps the value to 0..max before saving it, then moves the bar.
     */
    void setCurrent(int energy) {
        if (energy > max) {
            energy = max;
        }
        if (energy <= 0) {
            energy = 0;
        }
        SavedData.data.put("lastKnownEnergy", Integer.toString(energy));
        updateLocation();
    }

    int getCurrent() {
        try {
            return Integer.parseInt(SavedData.data.get("lastKnownEnergy"));
        } catch (Exception e) {
            // A missing or unparsable saved value counts as full energy.
            return max;
        }
    }

    int getMax() {
        return max;
    }

    // Slides the bar left in proportion to the missing energy.
    private void updateLocation() {
        // Example with max 100 and energy 25: 25*740/100 is 185, so x becomes 740 - 185 = 555 to
        // the left, or -555.
        int barX = -(740 - (getCurrent() * 740 / max));
        barNormal.setX(barX);
    }

}

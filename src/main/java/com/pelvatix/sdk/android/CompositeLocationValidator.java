package com.pelvatix.sdk.android;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collection;

/**
 * LocationFilter providing a composition of validators passed to the constructor.
 * Location and Service Actions (Intents) are valid if validated by all passed validators from the {@code validators} list.
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess"})
class CompositeLocationValidator implements LocationFilter {
    // This is a private copy of the collection taken in the constructor, so later changes to the
    // caller's collection have no effect.
    private final ArrayList<LocationFilter> validators;

    // A null collection throws NullPointerException. An empty collection makes every location and
    // intent allowed.
    CompositeLocationValidator(Collection<LocationFilter> validators) {
        if (validators == null) {
            throw new NullPointerException("Passed collection of location validators should not be null.");
        }

        this.validators = new ArrayList<>(validators);
    }

    @Override
    public boolean allowsLocation(Location locationFix) {
        // Validators run in insertion order and the loop stops at the first rejection, so later
        // validators are not called.
        for (LocationFilter validator : validators) {
            if (!validator.allowsLocation(locationFix)) {
                return false;
            }
        }

        return true;
    }


    @Override
    public boolean allowsIntent(Intent intent) {
        for (LocationFilter validator : validators) {
            if (!validator.allowsIntent(intent)) {
                return false;
            }
        }

        return true;
    }
}

/*
 * Adapts a CameraCharacteristics object to the CharacteristicsAccess.Reader interface, answering
 * each typed key lookup by passing it straight to the wrapped characteristics.
 */
package core;

import android.hardware.camera2.CameraCharacteristics;

class CharacteristicsKeyReader implements CharacteristicsAccess.Reader
{
    protected final CameraCharacteristics characteristics;
    
    CharacteristicsKeyReader(final CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }
    
    @Override
    public <T> T get(final CameraCharacteristics.Key<T> key) {
        return this.characteristics.get(key);
    }
}

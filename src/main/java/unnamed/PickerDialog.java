/*
 * Holds only the enum of picture sources, gallery or camera.
 */
package unnamed;

/**
 * Picture picker: where a picture comes from.
 */
public class PickerDialog {

    /**
     * The source chosen in the picker.
     */
    public enum PickerOption {
        GALLERY, CAMERA
    }
}

package ui.theme;

/**
 * Interface to provide support for force elevation.
 */
public interface ForceElevated {

    /**
     * Checks whether to apply the elevation forcefully.
     *
     * @return {@code true} to apply elevation forcefully.
     */
    boolean isForceElevation();

    /**
     * Sets whether to apply the elevation forcefully.
     *
     * @param forceElevation {@code true} to apply elevation forcefully.
     */
    void setForceElevation(boolean forceElevation);
}

package ads.client;

import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.client.zzbe;

public final class ConfigFlag {
  public final int group;
  public final String key;
  public final Object defaultValue;
  public final Object overrideValue;
  /**
   * Stays 0 (boolean) after the four-argument constructor, so readValue casts currentValue to
   * Boolean unless a type is assigned afterwards.
   */
  public int valueType; // 0 - boolean, 1 - int, 2 - long, 3 - float, others - string


  /**
   * Creates a flag and adds it to the flag registry.
   */
  public ConfigFlag(int group, String key, Object defaultValue, Object overrideValue) {
    this.group = group;
    this.key = key;
    this.defaultValue = defaultValue;
    this.overrideValue = overrideValue;
    // Every instance registers itself here, including ones whose reference is discarded, as in
    // createLongFlag. Nothing deduplicates, so construct each key only once.
    zzbe.zza().flags.add(this);
  }

    /**
     * Creates a flag with the given value type.
     * @param group flag group
     * @param key name of flag
     * @param defaultValue default value
     * @param overrideValue value used when overrides are enabled
     * @param valueType type of the flag's value
     */
  public ConfigFlag(int group, String key, Object defaultValue, Object overrideValue, int valueType) {
      this(group, key, defaultValue, overrideValue);
      this.valueType = valueType;
  }

    /**
     * Creates a String flag.
     * @param key name of flag
     * @param defaultValue default value
     * @param overrideValue value used when overrides are enabled
     */
  public ConfigFlag(String key, String defaultValue, String overrideValue) {
      this(1, key, defaultValue, overrideValue);
      valueType = 4;
  }

    /**
     * Creates an int flag.
     * @param defaultValue default value
     * @param overrideValue value used when overrides are enabled
     * @param key name of flag
     */
  public static ConfigFlag createIntFlag(int defaultValue, int overrideValue, String key) {
      return new ConfigFlag(1, key, defaultValue, overrideValue, 1);
  }

    /**
     * Creates a long flag.
     * @param key name of flag
     * @param defaultValue default value
     * @param overrideValue value used when overrides are enabled
     */
  public static void createLongFlag(String key, long defaultValue, long overrideValue) {
      new ConfigFlag(1, key, defaultValue, overrideValue, 2);
  }

    /**
     * Creates the flag "gads:sdk_core_constants:experiment_id" and adds it to the registry's experiment flags.
     */
  public static void registerExperimentId() {
    // With a null default and override, readValue falls to its String branch and passes a null
    // fallback, so an absent key reads as null.
    ConfigFlag flag = new ConfigFlag(
            1,
            "gads:sdk_core_constants:experiment_id",
            null,
            null,
            4
    );

    // The flag is now in both the general flag list and the experiment list.
    FlagRegistry flagRegistry = zzbe.zza();
    flagRegistry.experimentFlags.add(flag);
  }

  public final Object readValue(SharedPreferences preferences) {
    // Each case casts currentValue to its boxed type. A value of another type throws
    // ClassCastException, and a null in cases 0 to 3 throws NullPointerException on unboxing.
    switch (this.valueType) {
      case 0:
        boolean boolValue = (Boolean) this.currentValue();
        return preferences.getBoolean(this.key, boolValue);
      case 1:
        int intValue = (Integer) this.currentValue();
        return preferences.getInt(this.key, intValue);
      case 2:
        long longValue = (Long) this.currentValue();
        return preferences.getLong(this.key, longValue);
      case 3:
        float defaultFloatValue = (Float) this.currentValue();
        return preferences.getFloat(this.key, defaultFloatValue);
      default:
        // Every type other than 0 to 3, including 4, is read as a String.
        return preferences.getString(this.key, (String)this.currentValue());
    }
  }

  public final Object currentValue() {
    Object overrideValue;
    // The choice is made on every call, so toggling overridesEnabled takes effect on the next read
    // without re-creating flags.
    if (zzbe.zzc().overridesEnabled) {
      overrideValue = this.overrideValue;
    } else {
      overrideValue = this.defaultValue;
    }

    return overrideValue;
  }
}

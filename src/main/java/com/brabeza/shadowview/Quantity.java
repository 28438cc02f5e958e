package com.brabeza.shadowview;

import com.brabeza.DurationValue;
import com.brabeza.TimeUnit;

public class Quantity {

    double value = 0;
    boolean flagged = false;
    DurationValue period = null;
    TimeUnit unit;

    private static final String[] strings;
    static {
        String[] array = new String[7];
        String key = "";
        int label = -1;
        while (true) {
            char[] keyArray = key.toCharArray();
            int i = 0;
            while (i < keyArray.length) {
                switch (i % 5) {
                    case 0:
                        keyArray[i] ^= '&';
                        break;
                    case 1:
                        keyArray[i] ^= 's';
                        break;
                    case 2:
                        keyArray[i] ^= '\u0002';
                        break;
                    case 3:
                        keyArray[i] ^= '\t';
                        break;
                    default:
                        keyArray[i] ^= '\'';
                        break;
                }
                i++;
            }
            String decoded = new String(keyArray).intern();
            switch (label) {
                case 0:
                    array[1] = decoded;
                    label = 1;
                    key = "";
                    continue;
                case 1:
                    array[2] = decoded;
                    label = 2;
                    key = "";
                    continue;
                case 2:
                    array[3] = decoded;
                    label = 3;
                    key = "";
                    continue;
                case 3:
                    array[4] = decoded;
                    label = 4;
                    key = "";
                    continue;
                case 4:
                    array[5] = decoded;
                    label = 5;
                    key = "";
                    continue;
                case 5:
                    array[6] = decoded;
                    break;
                default:
                    array[0] = decoded;
                    label = 0;
                    key = "";
                    continue;
            }
            break;
        }
        strings = array;
    }
    public Quantity(double value, TimeUnit unit) {
        initialize(value, unit);
    }

    public Quantity(TimeUnit unit) {
        initialize(0, unit);
    }

    public Quantity(DurationValue period) {
        this.period = period;
        if (period == null) {
            initialize(0, TimeUnit.DAYS);
            if (Messages.debugFlag == 0) {
                return;
            }
        }
        initialize(period.getAmount(), period.getUnit());
    }

    private void initialize(double value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
        value *= 100;
        value = Math.round(value);
        value = value / 100;
        this.value = value;
    }

     public double getValue() {
        return value;
    }

    public String getDisplayText() {
        String formatted = toString();
        if (formatted.isEmpty() && 0. == value) {
            formatted = "" + Messages.getMessage(strings[0]);
        }
        return formatted;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public String toString() {
        boolean debug = Messages.debugFlag != 0;
        if (period != null) {
            String periodString = period.getLabel();
            if (periodString != null) {
                return periodString;
            }
        }
        if (value==0) {
            return "";
        }
        String typeString = "";
        String valueString = "";
        // With the flag set, every case falls through to the empty suffix.
        switch (unit) {
            case UNITS:
            typeString = Messages.getMessage(strings[6]);
                if (!debug) {
                    break;
                }
            case ALL_UNITS:
            typeString = Messages.getMessage(strings[5]);
                if (!debug) {
                    break;
                }
            case HOURS:
            typeString = Messages.getMessage(strings[0]);
                if (!debug) {
                    break;
                }
            case WORKDAYS:
            typeString = Messages.getMessage(strings[4]);
                if (!debug) {
                    break;
                }
            case MINUTES:
            typeString = Messages.getMessage(strings[2]);
                if (!debug) {
                    break;
                }
            case DAYS:
            typeString = Messages.getMessage(strings[1]);
                if (!debug) {
                    break;
                }
            default:
                typeString = "";
        }

        valueString = Double.toString(value);
        if (valueString.endsWith(strings[3])) {
            valueString = valueString.substring(0, valueString.length() - 2);
        }
        return valueString + typeString;
    }

}

package util.time.period;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an ISO-8601 period such as "P3D", "P1W", "P1M" or "P1Y" as a whole number of days, counting
 * a week as 7, a month as 30 and a year as 365 days.
 */
public final class PeriodParser {
    /**
     * Units must come in Y, M, W, D order; time parts such as PT1H do not match.
     */
    private static final Pattern PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");
    private static final int[] DAYS_PER_UNIT = {365, 30, 7, 1};

    public final long days;

    private PeriodParser(long days) {
        this.days = days;
    }

    /**
     * A bare "P" matches and gives 0 days.
     */
    public static PeriodParser parse(String iso8601) {
        Matcher matcher = PERIOD.matcher(iso8601);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not an ISO-8601 period: " + iso8601);
        }
        long days = 0;
        // Group unit + 1 pairs with DAYS_PER_UNIT[unit]; "P1M2D" gives 30 + 2 = 32.
        for (int unit = 0; unit < DAYS_PER_UNIT.length; unit++) {
            if (matcher.group(unit + 1) != null) {
                days += Long.parseLong(matcher.group(unit + 1)) * DAYS_PER_UNIT[unit];
            }
        }
        return new PeriodParser(days);
    }
}

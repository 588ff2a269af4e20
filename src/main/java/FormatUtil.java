/*
 * Formats a number in the default locale with grouping and exactly n decimals, keeping at most ten
 * integer digits.
 */
import java.text.NumberFormat;

public class FormatUtil {
    
    public static String format(double val, int n){
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(true);
        nf.setMinimumFractionDigits(n);
        nf.setMaximumFractionDigits(n);
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumIntegerDigits(10);

        return nf.format(val);
    }
    
}

/*
 * Gathers many unrelated callback implementations in one class that keeps a single untyped target
 * and an integer type. Each interface method casts target to the type it needs, such as a floating
 * action button, a binary image, a settings fragment or an insets helper, so an instance works
 * only for the methods matching what it was built with, and other calls fail with
 * ClassCastException. The image methods locate an alignment pattern: estimateModuleSize measures
 * black-white-black runs through estimateDimension and sizeOfBlackWhiteBlackRun, and
 * findAlignmentInRegion scans a window row by row, confirming candidates vertically through
 * AlignmentPatternFinder. Only provide() reads type.
 */
package app.scan;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;
import com.calranix.android.dynamic.support.widget.DynamicExtendedFloatingActionButton;

import ads.client.PickerResultCallback;
import consent.ConsentConfig;
import consent.ConsentContext;
import consent.ConsentFlags;
import consent.ConsentHolder;
import consent.ConsentProvider;
import consent.ConsentUtils;
import consent.InstanceFactory;
import consent.InstanceSupplier;
import fab.FabSize;
import graphics.InsetValues;
import imaging.BitImage;
import injection.InstanceProvider;
import insets.ViewInsetsHelper;
import pager.PageAccessibilityProvider;
import providers.ValueProvider;
import scan.ScanNotFoundException;
import app.scoped.Factory;
import support.ValueHolder;
import support.ViewAction;
import app.tagged.DrawableUtils;
import tagged.TextFieldHelper;
import calendar.ui.CalendarSettingsFragment;
import viewcompat.InsetsListener;
import viewcompat.WindowInsetsData;

/** Shared implementation of several callbacks; {@link #type} selects what {@link #provide()} creates. */
public final class TypedDelegate implements FabSize, InstanceFactory, InstanceSupplier, InsetsListener, ActivityResultCallback, Factory, ViewAction, ValueProvider {
    /**
     * Selects the branch in provide(); 11 comes from the EditText constructor, and any value other
     * than 4, 5 or 6 falls to the ConsentProvider branch.
     */
    public final int type;
    /**
     * Not final and may be null: the int-only constructor leaves it unset, which makes provide()
     * throw IllegalStateException in its default branch.
     */
    public Object target;

    public TypedDelegate(EditText editText) {
        this.type = 11;
        this.target = new TextFieldHelper(editText);
    }

    public TypedDelegate(int type) {
        this.type = type;
    }
    
    public TypedDelegate(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final boolean perform(View view) {
        // The target page is one before the current item, so from item 0 it is -1.
        ViewPager2 viewPager2 = (ViewPager2) view;
        PageAccessibilityProvider provider = (PageAccessibilityProvider) this.target;
        int i8 = viewPager2.getCurrentItem() -1;
        ViewPager2 viewPager = provider.viewPager;
        // The page changes only when flag t of the provider's pager is set, yet true is returned
        // either way.
        if (viewPager.t) {
            viewPager.c(i8, true);
        }
        return true;
    }

    @Override
    public int getHeight() {
        // Uses the measured height, so the value is meaningful only after the button has been
        // measured.
        return ((DynamicExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Any value of field c other than -1 ends the callback without touching the fragment.
        if (((ActivityResult) obj).c != -1) {
            return;
        }
        CalendarSettingsFragment fragment = (CalendarSettingsFragment) this.target;
        fragment.onCalendarPermissionGranted();
    }

    /**
     * Averages two distance estimates that each span seven modules, so their sum is divided by 14;
     * for example 70 and 84 give 154 / 14 = 11. When one estimate is NaN the other alone is
     * divided by 7, and if both are NaN the result is NaN.
     */
    public float estimateModuleSize(PatternCenter topLeft, PatternCenter topRight) {
        float tltrCentersDimension = estimateDimension((int) topLeft.x, (int) topLeft.y, (int) topRight.x, (int) topRight.y);
        // Measures the same pair of centers with the end points in reverse order, starting from
        // topRight.
        float tlblCentersDimension = estimateDimension((int) topRight.x, (int) topRight.y, (int) topLeft.x, (int) topLeft.y);
        if (Float.isNaN(tltrCentersDimension)) {
            return tlblCentersDimension / 7.0f;
        }
        if (Float.isNaN(tlblCentersDimension)) {
            return tltrCentersDimension / 7.0f;
        }
        return (tltrCentersDimension + tlblCentersDimension) / 14.0f;
    }

    @Override
    public final void e(int i8, int i9) {
        DynamicColorPreference dynamicColorPreference = (DynamicColorPreference) this.target;
        // The alt color is stored before the listener runs, so the listener sees the preference
        // already updated; with no listener only the color changes.
        dynamicColorPreference.setAltColor(i9);
        if (dynamicColorPreference.getAltDynamicColorListener() != null) {
            dynamicColorPreference.getAltDynamicColorListener().e(i8, i9);
        }
    }

    public AlignmentPattern findAlignmentInRegion(float overallEstimatedModuleSize, float allowanceFactor, int estimatedAlignmentX, int estimatedAlignmentY)
            throws ScanNotFoundException {
        AlignmentPattern attempt;
        // The window is the estimate plus or minus allowance, clamped to the image; for example
        // module size 4 and factor 4 give allowance 16, so in a wide image an estimate at x = 100
        // yields startX 84 and width 116 - 84 = 32, which passes the 3 * 4 = 12 minimum.
        int allowance = (int) (allowanceFactor * overallEstimatedModuleSize);
        int originalStartX = Math.max(0, estimatedAlignmentX - allowance);
        BitImage imageLocal = (BitImage) this.target;
        int originalWidth = Math.min(imageLocal.width - 1, estimatedAlignmentX + allowance) - originalStartX;
        // A window narrower than three modules is rejected before any scanning.
        if (originalWidth < 3.0f * overallEstimatedModuleSize) {
            throw ScanNotFoundException.INSTANCE;
        }
        int originalStartY = Math.max(0, estimatedAlignmentY - allowance);
        int originalHeight = Math.min(imageLocal.height - 1, estimatedAlignmentY + allowance) - originalStartY;
        if (originalHeight < 3.0f * overallEstimatedModuleSize) {
            throw ScanNotFoundException.INSTANCE;
        }
        AlignmentPatternFinder newAlignmentPatternFinder = new AlignmentPatternFinder(imageLocal, originalStartX, originalStartY,
                originalWidth, originalHeight, overallEstimatedModuleSize);
        int startX = newAlignmentPatternFinder.startX;
        int minJ = startX;
        int maxJ = minJ + newAlignmentPatternFinder.width;
        int middleI = newAlignmentPatternFinder.startY + (newAlignmentPatternFinder.height / 2);
        int[] stateCount = new int[3];
        BitImage image = newAlignmentPatternFinder.image;
        // Scan rows alternately below and above the middle of the region
        for (int iGen = 0; iGen < newAlignmentPatternFinder.height; iGen++) {
            // Row offsets from the middle run 0, -1, +1, -2, +2 and so on, so rows nearest the
            // middle are tried first.
            int i = middleI + ((iGen & 1) == 0 ? ((iGen + 1) / 2) : -((iGen + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = minJ;
            // Leading white pixels are skipped so each row's counting starts on its first black
            // pixel.
            while (j < maxJ && !image.get(j, i)) {
                j++;
            }
            // States 0, 1 and 2 count white, black and white runs into stateCount; a black pixel
            // seen in state 0 moves to state 1 and starts the black count.
            int currentState = 0;
            while (j < maxJ) {
                if (image.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (currentState == 2) {
                        // In state 2 a black pixel closes a white-black-white candidate, which is
                        // checked against the module size horizontally and then vertically with j
                        // as its end column.
                        AlignmentPattern confirmed;
                        if (!newAlignmentPatternFinder.isCrossConsistent(stateCount) || (confirmed = newAlignmentPatternFinder
                                .crossCheckVertical(i, j, stateCount)) == null) {
                            // On rejection the trailing white run becomes the leading one and the
                            // current black pixel starts a new black run of length 1, so
                            // overlapping candidates are still tried.
                            stateCount[0] = stateCount[2];
                            stateCount[1] = 1;
                            stateCount[2] = 0;
                            currentState = 1;
                        } else {
                            return confirmed;
                        }
                    } else {
                        currentState++;
                        stateCount[currentState] = stateCount[currentState] + 1;
                    }
                } else {
                    if (currentState == 1)
                        currentState++;
                    stateCount[currentState] = stateCount[currentState] + 1;
                }
                j++;
            }
            // A candidate still open when the row ends is checked with maxJ as its end column.
            if (newAlignmentPatternFinder.isCrossConsistent(stateCount)
                    && (attempt = newAlignmentPatternFinder.crossCheckVertical(i, maxJ, stateCount)) != null) {
                return attempt;
            }
        }
        // If no candidate was seen twice, the first single detection recorded by the finder is
        // returned instead of failing.
        if (!newAlignmentPatternFinder.possibleCenters.isEmpty()) {
            return (AlignmentPattern) newAlignmentPatternFinder.possibleCenters.get(0);
        }
        throw ScanNotFoundException.INSTANCE;
    }

    @Override
    public int getPaddingEnd() {
        return ((DynamicExtendedFloatingActionButton) this.target).T;
    }

    @Override
    public int getPaddingStart() {
        return ((DynamicExtendedFloatingActionButton) this.target).S;
    }

    public float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        BitImage image = (BitImage) this.target;
        // For steep lines x and y are swapped so the loop always steps along the longer axis one
        // pixel per iteration, Bresenham style; realX and realY swap them back for image lookups.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int fromX2 = steep ? fromY : fromX;
        int fromY2 = steep ? fromX : fromY;
        int toX2 = steep ? toY : toX;
        int toY2 = steep ? toX : toY;
        int dx = Math.abs(toX2 - fromX2);
        int dy = Math.abs(toY2 - fromY2);
        // error starts at -dx / 2 and gains dy each step, and y advances once it turns positive;
        // with dx 10 and dy 4 it goes -5, -1, 3, so the third pixel visited is one row over.
        int error = (-dx) / 2;
        int xstep = fromX2 < toX2 ? 1 : -1;
        int ystep = fromY2 < toY2 ? 1 : -1;
        int state = 0;
        int xLimit = toX2 + xstep;
        int y = fromY2;
        for (int x = fromX2; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // Each color change along the line advances the state; the third one ends the run
            if (state == 1 == image.get(realX, realY)) {
                if (state == 2) {
                    // Distance is taken in swapped coordinates, which gives the same length
                    // because both points are swapped alike.
                    return DrawableUtils.distance(x, y, fromX2, fromY2);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Reaching the target row stops the walk instead of stepping past it.
                if (y == toY2) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // If the line ends inside the second black run, that run is taken to reach one step past
        // the end point.
        if (state == 2) {
            return DrawableUtils.distance(xLimit, toY2, fromX2, fromY2);
        }
        // NaN means the line never got past the second black run; estimateModuleSize falls back to
        // the other estimate.
        return Float.NaN;
    }

    public float estimateDimension(int pixel1X, int pixel1Y, int pixel2X, int pixel2Y) {
        BitImage image = (BitImage) this.target;
        float sizeBlackWhtBlk = sizeOfBlackWhiteBlackRun(pixel1X, pixel1Y, pixel2X, pixel2Y);
        // Extends the line from pixel1 the same distance in the opposite direction; pixel1X 50 and
        // pixel2X 80 give 50 - 30 = 20.
        int dx = pixel1X - (pixel2X - pixel1X);
        int unusedBits = 6 | 0;
        float scale = 1.0f;
        // A point off the image is clamped to the edge and scale keeps the fraction of the
        // extension still used; pixel1X 10 and dx -20 give scale 10 / 30.
        if (dx < 0) {
            scale = (float) pixel1X / (pixel1X - dx);
            dx = 0;
        } else {
            int imageWidth = image.width;
            if (dx >= imageWidth) {
                scale = (float) (imageWidth - 1 - pixel1X) / (dx - pixel1X);
                dx = imageWidth - 1;
            }
        }
        // The y extension is shortened by the same scale so the clamped end stays in the line's
        // direction; scale2 then shortens x when y is clamped.
        int dy2 = (int) (pixel1Y - ((pixel2Y - pixel1Y) * scale));
        float scale2 = 1.0f;
        if (dy2 < 0) {
            scale2 = (float) pixel1Y / (pixel1Y - dy2);
            dy2 = 0;
        } else {
            int imageHeight = image.height;
            if (dy2 >= imageHeight) {
                scale2 = (float) (imageHeight - 1 - pixel1Y) / (dy2 - pixel1Y);
                dy2 = imageHeight - 1;
            }
        }
        // Both runs start at pixel1, so summing them counts that pixel twice, and subtracting 1
        // removes it.
        return sizeBlackWhtBlk + sizeOfBlackWhiteBlackRun(pixel1X, pixel1Y, (int) ((((dx - pixel1X) * scale2) + pixel1X)), dy2) - 1.0f;
    }

    @Override
    public final int getWidth() {
        DynamicExtendedFloatingActionButton dynamicExtendedFloatingActionButton = (DynamicExtendedFloatingActionButton) this.target;
        // Removes the view's own start and end padding from the measured width and adds fields T
        // and S instead, the values this delegate reports as its end and start padding.
        return (dynamicExtendedFloatingActionButton.T + (dynamicExtendedFloatingActionButton.getMeasuredWidth()
                - dynamicExtendedFloatingActionButton.getPaddingStart()
                - dynamicExtendedFloatingActionButton.getPaddingEnd()))
                + dynamicExtendedFloatingActionButton.S;
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        ViewInsetsHelper helper = (ViewInsetsHelper) this.target;
        // When none of the four apply flags is set, the stored insets and padding are left
        // untouched.
        if (helper.applyBottom || helper.applyLeft || helper.applyTop || helper.applyRight) {
            // 655 is the type mask of the insets to read
            InsetValues values = insets.impl.getInsets(655);
            helper.bottomInset = values.bottom;
            helper.topInset = values.top;
            helper.rightInset = values.right;
            helper.leftInset = values.left;
            // Padding is applied only after all four sides are stored.
            helper.applyPadding();
        }
        // The same insets object is returned whether or not padding changed.
        return insets;
    }

    @Override
    public final Object provide() {
        switch (this.type) {
        case 4: {
            ConsentConfig config = (ConsentConfig) this.target;
            return new PickerResultCallback(6, (ConsentConfig) config.source);
        }
        case 5:
            // Type 5 unwraps the Application held in a ValueHolder.
            return new ConsentContext((Application) ((ValueHolder) this.target).value);
        case 6:
            // The flag is set before the holder is built, on every call of this branch.
            ConsentFlags.set(ConsentUtils.FLAG);
            return new ConsentHolder((TypedDelegate) this.target);
        default:
            ConsentProvider provider = (ConsentProvider) this.target;
            // A null target, as left by the int-only constructor, ends in IllegalStateException.
            if (provider != null) {
                return provider.provide();
            }
            throw new IllegalStateException();
        }
    }

    @Override
    public final Object get() {
        // Resolves the Context through the provider on each call and returns its package name.
        String objectFromActivityContextModule = ((Context) ((InstanceProvider) this.target).get()).getPackageName();
        if (objectFromActivityContextModule == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return objectFromActivityContextModule;
    }
}

/*
 * Mutable holder for one ad slot's display state: the ad, its container view, sizes, title, tag,
 * index, a set of status flags and a JSON object of extra parameters. Callers fill it through
 * setters and read it back through getters. copy makes a shallow duplicate for reuse. Extras are
 * built up by mergeExtras and markExtrasFlag and dropped by clearExtras.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存广告展示所用的容器、尺寸、附加参数等状态，可复制。
 */
public class AdSlotState {

    /**
     * Set by both setAd and setAdCreator, which write the same field.
     */
    private RewardAd ad;
    private boolean enabled;
    private String title;
    private boolean shown;
    private JSONObject extras;
    private int index;
    private ViewGroup container;
    private String tag;
    /**
     * Collapsed, dismissed, finished and paused start false. The other flags rely on Java's
     * default of false.
     */
    private boolean collapsed = false;
    private boolean dismissed = false;
    private boolean finished = false;
    private boolean locked;
    private boolean paused = false;

    /**
     * Stored as given, so later changes to the caller's array show up here and in any copy.
     */
    private int[] sizes;

    public void setAd(RewardAd ad) {
        this.ad = ad;
    }

    /** The slot's own render of native ads. */
    public void setAdCreator(RewardAd creator) {
        setAd(creator);
    }

    /**
     * Copies references, not contents. The copy shares the same container, ad, sizes array and
     * extras object, so changing the copy's extras changes this slot's too. The paused flag is not
     * carried over, so the copy starts with paused set to false.
     */
    public @NonNull AdSlotState copy() {
        AdSlotState copy = new AdSlotState();
        copy.container = this.container;
        copy.locked = this.locked;
        copy.enabled = this.enabled;
        copy.shown = this.shown;
        copy.title = this.title;
        copy.sizes = this.sizes;
        copy.index = this.index;
        copy.ad = this.ad;
        copy.dismissed = this.dismissed;
        copy.tag = this.tag;
        copy.collapsed = this.collapsed;
        copy.finished = this.finished;
        copy.extras = this.extras;
        return copy;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getIndex() {
        return index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * When no extras exist yet, the passed object itself is adopted without copying. Otherwise the
     * work is handed to JsonHelper.merge with the incoming object first and the existing one
     * second.
     */
    public void mergeExtras(JSONObject extras2) {
        if (this.extras == null) {
            this.extras = extras2;
        } else {
            JsonHelper.merge(extras2, this.extras);
        }
    }

    public RewardAd getAd() {
        return ad;
    }

    public String getTitle() {
        return title;
    }

    public boolean getDismissed() {
        return dismissed;
    }

    /**
     * Creates the extras object on demand, so this works even after clearExtras or when nothing
     * has been merged yet.
     */
    public void markExtrasFlag() {
        if (extras == null) {
            extras = new JSONObject();
        }
        try {
            extras.put(StringDecoderFacade.decodeString(""), true);
        } catch (JSONException e) {
            // A failed put is only printed, so the flag may be missing without the caller knowing.
            e.printStackTrace();
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getCollapsed() {
        return collapsed;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean getShown() {
        return this.shown;
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * After this, the next mergeExtras adopts its argument as the new extras object.
     */
    public void clearExtras() {
        this.extras = null;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean getPaused() {
        return paused;
    }

    public boolean getLocked() {
        return locked;
    }

    public int[] getSizes() {
        return sizes;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public boolean getFinished() {
        return finished;
    }
}

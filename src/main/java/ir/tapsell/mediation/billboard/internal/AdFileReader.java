/*
 * Turns an ad file's JSON text into BillboardAdData in two steps: Moshi parses the text into plain
 * maps, lists, strings, numbers and booleans, and read, page and element then walk that tree by
 * hand, handing each typed part back to Moshi through value. Pages and elements keep their order
 * in the file. The reader's own Moshi copy knows colours, OnClick and Kotlin data classes, which
 * those typed parts need.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.billboard.ad.Color;
import ir.tapsell.mediation.billboard.ad.draw.animation.ElementAnimations;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;
import ir.tapsell.mediation.billboard.ad.element.OnClickJsonAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads an ad file as the ad server sends it:
 * {"adType": "INTERSTITIAL", "pages": [page, ...]}, where a page is
 * {"backgroundColor": "#rrggbb", "dim": {"alpha": 0.5, "overlays": [element, ...]},
 * "elements": [element, ...]} ("dim" is optional) and an element is
 * {"type": "Rectangle" | "Image" | "Video" | "Web" | "DeviceBackButton", "id": "...", "tag": "...",
 * "size": {"width": dp, "height": dp}, "position": {"x": dp, "y": dp},
 * "visibility": {"portrait": true, "landscape": true},
 * "showTime": {"millis": ms}, "hideTime": {"millis": ms},
 * "onClick": {"type": "EXTERNAL", "url": "..."} or
 * {"type": "INTERNAL", "action": "DISMISS" | "MUTE" | "NO_ACTION"}, "animation": {"fadeIn": ms}},
 * with "backgroundColor" and "shape": {"cornerRadius": dp} for a rectangle and "url" for an image,
 * a video or a web page. Of an element only "type" is required, and of one with a view "size" and
 * "position" too.
 * The ad may also carry "callbacks": {"tag": "url", ...}, the URL to call when an element with that
 * tag is clicked, with "callbackRetryCount": attempts (5 if absent) and "callbackSuccessReport",
 * "callbackFailureReport": whether the call's outcome is reported to the ad server (true if absent).
 */
public final class AdFileReader {
    public final Moshi moshi;

    public AdFileReader(Moshi moshi) {
        // newBuilder leaves the given Moshi unchanged; the reflective factory is added last so the
        // colour and OnClick adapters are found before it.
        this.moshi = moshi.newBuilder()
                .add(Color.Jsonized.class, new ColorJsonAdapter())
                .add(OnClickJsonAdapter.FACTORY)
                .addLast(new KotlinJsonAdapterFactory())
                .build();
    }

    @SuppressWarnings("unchecked")
    public final BillboardAdData read(String adId, String adFile) throws IOException {
        // Moshi's untyped adapter yields every JSON number as a Double, hence the Number casts
        // below; a file that is not an object fails this cast.
        Map<String, Object> json = (Map<String, Object>) moshi.adapter(Object.class).fromJson(adFile);
        List<Page> pages = new ArrayList<>();
        // The file must carry a pages list; each page map is built in order.
        for (Object page : (List<Object>) json.get("pages")) {
            pages.add(page(adId, (Map<String, Object>) page));
        }
        Map<String, String> callbacks = (Map<String, String>) json.get("callbacks");
        // A retry count of 3 arrives as 3.0 and becomes 3 through intValue.
        Number retryCount = (Number) json.get("callbackRetryCount");
        // Only an explicit false turns a report off; the string "false" still leaves it on.
        return new BillboardAdData(adId, value(json, "adType", AdType.class), pages,
                callbacks == null ? Collections.emptyMap() : callbacks, retryCount == null ? 5 : retryCount.intValue(),
                !Boolean.FALSE.equals(json.get("callbackSuccessReport")), !Boolean.FALSE.equals(json.get("callbackFailureReport")));
    }

    @SuppressWarnings("unchecked")
    private Page page(String adId, Map<String, Object> json) throws IOException {
        // Without a dim block the page's DimConfig stays null.
        Map<String, Object> dim = (Map<String, Object>) json.get("dim");
        DimConfig config = null;
        if (dim != null) {
            ArrayList<DimAction> overlays = new ArrayList<>();
            for (BillboardElement overlay : elements(adId, dim.get("overlays"))) {
                // Each overlay is read like a page element and wrapped as a DimAction.
                overlays.add(new DimAction(overlay));
            }
            // alpha is required once dim is present; 0.5 becomes the float 0.5f.
            config = new DimConfig(((Number) dim.get("alpha")).floatValue(), overlays);
        }
        // backgroundColor is required: its parsed colour is unwrapped to its int value.
        return new Page(adId, value(json, "backgroundColor", Color.Jsonized.class).value, config, elements(adId, json.get("elements")));
    }

    @SuppressWarnings("unchecked")
    private List<BillboardElement> elements(String adId, Object json) throws IOException {
        List<BillboardElement> elements = new ArrayList<>();
        // A missing list, for elements or overlays, yields an empty list.
        for (Object element : json == null ? Collections.emptyList() : (List<Object>) json) {
            elements.add(element(adId, (Map<String, Object>) element));
        }
        return elements;
    }

    private BillboardElement element(String adId, Map<String, Object> json) throws IOException {
        String id = (String) json.get("id");
        String tag = (String) json.get("tag");
        // Each of these is null when its field is absent.
        Size size = value(json, "size", Size.class);
        Position position = value(json, "position", Position.class);
        Visibility visibility = value(json, "visibility", Visibility.class);
        TriggerTime showTime = value(json, "showTime", TriggerTime.class);
        TriggerTime hideTime = value(json, "hideTime", TriggerTime.class);
        OnClick onClick = value(json, "onClick", OnClick.class);
        String url = (String) json.get("url");
        BillboardElement element;
        // value returns null for an absent type, which this switch cannot take, hence type being
        // required.
        switch (value(json, "type", ElementType.class)) {
            case Rectangle:
                // A rectangle gets no children and a false flag here, and needs its
                // backgroundColor; shape may be null.
                element = new RectangleElement(id, tag, size, position, visibility, showTime, hideTime, false, onClick,
                        Collections.emptyList(), value(json, "backgroundColor", Color.Jsonized.class).value, value(json, "shape", Shape.class));
                break;
            case Image:
                element = new ImageElement(id, tag, size, position, visibility, showTime, hideTime, onClick, url);
                break;
            case Video:
                element = new VideoElement(id, tag, size, position, visibility, showTime, hideTime, onClick, url);
                break;
            case Web:
                element = new WebElement(id, tag, size, position, visibility, showTime, hideTime, onClick, url);
                break;
            default:
                // Every other type, DeviceBackButton among them, lands here; this constructor
                // takes the tag after visibility.
                element = new DeviceBackButtonElement(id, size, position, visibility, tag, showTime, hideTime, false, onClick);
        }
        // The ad id is set on every element after construction, as no constructor above takes it.
        element.adId = adId;
        // Only view elements keep an animation; for others the animation field is ignored.
        if (element instanceof BaseElement) {
            ((BaseElement) element).animation = value(json, "animation", ElementAnimations.class);
        }
        return element;
    }

    private <T> T value(Map<String, Object> json, String name, Class<T> type) throws IOException {
        Object value = json.get(name);
        // Re-reads an already parsed value as the type: {"x": 10, "y": 20} becomes Position(10,
        // 20); absent or null stays null.
        return value == null ? null : moshi.adapter(type).fromJsonValue(value);
    }
}

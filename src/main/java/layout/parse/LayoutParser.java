/*
 * Builds overlay elements from a layout XML stream and then shows, hides or re-pivots them as one
 * set. parseElements pulls events from the parser and sends each start tag to the handler
 * registered for its name. The matching read method constructs the element, lets it parse itself,
 * and attaches it under parentGroup when that is set, or to the engine's root container when it is
 * not. Every element that parses successfully is kept in one list, which show, hide and update
 * walk. setParentGroup has to be called before parseElements for new elements to nest.
 */
package layout.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

import app.action.TriggerElement;
import app.animation.callback.AnimatedTarget;
import app.animation.callback.Converter;
import app.animation2.AnimationEngine;
import ui.overlay.ElementContainer;
import ui.overlay.GroupElement;
import ui.overlay.ImageElement;
import ui.overlay.ImageNumberElement;
import ui.overlay.OverlayView;
import ui.overlay.TextElement;

public class LayoutParser {

    /**
     * Shared engine; each constructed element receives it.
     */
    private AnimationEngine context;
    /**
     * Tag name to handler, filled once in the constructor; tags with no entry are skipped during
     * parsing.
     */
    private HashMap<String, Converter<XmlPullParser,Void>> handlers;
    /**
     * Successfully parsed elements in document order; a Trigger is never added here.
     */
    private ArrayList<AnimatedTarget> elements;
    /**
     * Starts false, becomes true in show and false again in hide.
     */
    private boolean visible;
    /**
     * Taken from the engine at construction; receives every element parsed while parentGroup is
     * null.
     */
    private ElementContainer rootContainer;
    public GroupElement parentGroup;
    /**
     * Holds at most one trigger: each Trigger tag replaces the previous one, and a Trigger that
     * fails to parse clears it to null even if an earlier one succeeded.
     */
    private TriggerElement triggerElement;

    public LayoutParser(AnimationEngine context) {

        this.context = context;
        rootContainer = context.elementContainer;

        this.elements = new ArrayList<AnimatedTarget>();

        registerHandlers();
    }

    /**
     * Each entry wraps a static handleX call, which forwards to the private readX method of the
     * parser passed in.
     */
    private void registerHandlers() {

        handlers = new HashMap<>();

        handlers.put("Image", new Converter<XmlPullParser,Void>() {
            @Override
            public Void convert(XmlPullParser element) {
                LayoutParser.handleImage(LayoutParser.this,element);
                return null;
            }
        });

        handlers.put("Frame", new Converter<XmlPullParser,Void>() {
            @Override
            public Void convert(XmlPullParser element) {
                LayoutParser.handleFrame(LayoutParser.this,element);
                return null;
            }
        });

        handlers.put("Text", new Converter<XmlPullParser,Void>() {
            @Override
            public Void convert(XmlPullParser element) {
                LayoutParser.handleText(LayoutParser.this,element);
                return null;
            }
        });

        handlers.put("ImageNumber", new Converter<XmlPullParser,Void>() {
            @Override
            public Void convert(XmlPullParser element) {
                LayoutParser.handleImageNumber(LayoutParser.this,element);
                return null;
            }
        });

        handlers.put("Group", new Converter<XmlPullParser,Void>() {
            @Override
            public Void convert(XmlPullParser element) {
                LayoutParser.handleGroup(LayoutParser.this,element);
                return null;
            }
        });

        handlers.put("Trigger", new Converter<XmlPullParser,Void>() {
            @Override
            public Void convert(XmlPullParser element) {
                LayoutParser.handleTrigger(LayoutParser.this,element);
                return null;
            }
        });
    }

    /**
     * Static bridge so the anonymous handlers can reach the private read method through
     * LayoutParser.this.
     */
    public static void handleImage(LayoutParser parser, XmlPullParser element) {
        parser.readImage(element);
    }

    /**
     * Shared pattern for all element kinds: construct, parse with the tag name, attach only on
     * success, then record for show, hide and update; a failed parse leaves nothing attached.
     */
    private void readFrame(XmlPullParser parser) {
        OverlayView frame = new OverlayView(this.context);
        if (frame.parseFromXml(parser, "Frame")) {
            GroupElement group = this.parentGroup;
            if (group != null) {
                frame.setParentGroup(group);
            } else {
                this.rootContainer.addElement(frame);
            }
            this.elements.add(frame);
        }
    }

    public static void handleFrame(LayoutParser parser, XmlPullParser element) {
        parser.readFrame(element);
    }

    /**
     * A Group attaches through attachToGroup rather than setParentGroup; the new group does not
     * become this parser's parentGroup.
     */
    private void readGroup(XmlPullParser parser) {
        GroupElement groupElement = new GroupElement(this.context);
        if (groupElement.parseGroup(parser, "Group")) {
            GroupElement group = this.parentGroup;
            if (group != null) {
                groupElement.attachToGroup(group);
            } else {
                this.rootContainer.addElement(groupElement);
            }
            this.elements.add(groupElement);
        }
    }

    public static void handleText(LayoutParser parser, XmlPullParser element) {
        parser.readText(element);
    }

    private void readImage(XmlPullParser parser) {
        ImageElement image = new ImageElement(this.context);
        if (image.parseImage(parser, "Image")) {
            GroupElement group = this.parentGroup;
            if (group != null) {
                image.setParentGroup(group);
            } else {
                this.rootContainer.addElement(image);
            }
            this.elements.add(image);
        }
    }

    public static void handleImageNumber(LayoutParser parser, XmlPullParser element) {
        parser.readImageNumber(element);
    }

    private void readImageNumber(XmlPullParser parser) {
        ImageNumberElement imageNumber = new ImageNumberElement(this.context);
        if (imageNumber.parseImageNumber(parser, "ImageNumber")) {
            GroupElement group = this.parentGroup;
            if (group != null) {
                imageNumber.setParentGroup(group);
            } else {
                this.rootContainer.addElement(imageNumber);
            }
            this.elements.add(imageNumber);
        }
    }

    public static void handleGroup(LayoutParser parser, XmlPullParser element) {
        parser.readGroup(element);
    }

    private void readText(XmlPullParser parser) {
        TextElement text = new TextElement(this.context);
        if (text.parseText(parser, "Text")) {
            GroupElement group = this.parentGroup;
            if (group != null) {
                text.setParentGroup(group);
            } else {
                this.rootContainer.addElement(text);
            }
            this.elements.add(text);
        }
    }

    public static void handleTrigger(LayoutParser parser, XmlPullParser element) {
        parser.readTrigger(element);
    }

    /**
     * The trigger is not attached to any container; show is the only place it is used.
     */
    private void readTrigger(XmlPullParser parser) {
        this.triggerElement = new TriggerElement(this.context);
        if (!this.triggerElement.parseTrigger(parser, "Trigger")) {
            this.triggerElement = null;
        }
    }

    /**
     * Passes the same pivot to every parsed element.
     */
    public void update(float x, float y) {
        Iterator<AnimatedTarget> it = this.elements.iterator();
        while (it.hasNext()) {
            it.next().setPivot(x, y);
        }
    }

    public void setParentGroup(GroupElement parent) {
        this.parentGroup = parent;
    }

    /**
     * With isTransition true, elements run their hide transition; otherwise they are reset. In
     * both cases active and visibility are then forced to 0.
     */
    public void hide(boolean isTransition) {

        Iterator<AnimatedTarget> iter = this.elements.iterator();

        while (iter.hasNext()) {
            AnimatedTarget target = iter.next();

            if (isTransition)
                target.hide();
            else
                target.reset();

            target.setActive(0);
            target.setVisibility(0);
        }
        this.visible = false;
    }

    /**
     * Returns true only when an end tag named endTag is reached. Reaching the end of the document,
     * or any Throwable thrown by the parser or a handler, returns false, and elements built before
     * that point stay attached. The parser must be positioned before the content to scan.
     */
    public boolean parseElements(XmlPullParser xmlPullParser, String endTag) {
        try {
            while (true) {
                // Handlers read from this same parser, so any events a handler consumes while
                // parsing its own tag are never seen by this loop.
                int event = xmlPullParser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                } else {
                    if (event == XmlPullParser.START_TAG) {
                        Converter<XmlPullParser,Void> handler = this.handlers.get(xmlPullParser.getName());
                        if (handler != null) {
                            handler.convert(xmlPullParser);
                        }
                    } else if (event == XmlPullParser.END_TAG && xmlPullParser.getName().equals(endTag)) {
                        // End tags with other names fall through, so only the requested closing
                        // tag stops the scan.
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Elements are made active and visible before their show call. The trigger fires after all
     * elements have been shown.
     */
    public void show() {

        Iterator iter = this.elements.iterator();

        while (iter.hasNext()) {

            AnimatedTarget target = (AnimatedTarget) iter.next();

            target.setActive(1.0f);
            target.setVisibility(1.0f);
            target.show();
        }

        if (triggerElement != null) {

            TriggerElement trigger = triggerElement;

            trigger.fire();
        }
        this.visible = true;
    }
}

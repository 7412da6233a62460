/*
 * Wraps a single VideoPlayer child view and forwards playback, configuration and geometry calls to
 * it. While the player's playing flag is false, it draws a cover image on top of the child. The
 * cover is read from a file under the engine's root path. RefreshListener receives the player's
 * frame updates, frees the cached cover and posts a redraw. release clears the player, so it must
 * be the last call made on this view.
 */
package ui.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import app.animation2.AnimationEngine;
import app.animation.callback.NamedItem;

public class VideoContainerView extends ViewGroup implements NamedItem
{
    private AnimationEngine parent;
    private VideoPlayer player;
    private Bitmap bitmap;
    private String path;
    
    public VideoContainerView(AnimationEngine parent)
    {
        super(parent.context);
        this.parent = parent;
        // RefreshListener is an inner class, so it can reach this view's cached bitmap and its
        // handler.
        player = new VideoPlayer(parent, new RefreshListener());
        this.addView(player);
    }
    
    public void setAutoPlay(boolean autoPlay, boolean loop)
    {
        player.setAutoPlay(autoPlay, loop);
    }

    public MediaPlayer getCurMediaplay()
    {
        return player.getmMediaPlayer();
    }

    public int getCurPlayCount()
    {
        return player.getCurPlayCount();
    }

    public float getCurProcess()
    {
        return player.getCurProcess();
    }

    public float getHeightValue()
    {
        return player.getHeightValue();
    }

    @Override
    public String getName()
    {
        return player.getName();
    }

    public float getWidthValue()
    {
        return player.getWidthValue();
    }

    public float getXValue()
    {
        return player.getXValue();
    }
    
    @Override
    public void setName(String name)
    {
    }

    public float getYValue()
    {
        return player.getYValue();
    }

    @Override
    public void setLabel(String label)
    {
        player.setLabel(label);
    }
    
    @Override
    public void setHint(String hint)
    {
        // do nothing.
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The child fills the whole container from its own origin. Layout coordinates are relative
        // to this view, so l, t, r and b are not needed.
        player.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The measure specs are passed on unchanged, and the container takes exactly the size the
        // child reports.
        player.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(player.getMeasuredWidth(), player.getMeasuredHeight());
    }

    public void setSound(float gain)
    {
        player.setSound(gain);
    }

    public void setVideoMute(boolean mute)
    {
        player.setVideoMute(mute);
    }
    
    public void release()
    {
        // The null check turns any repeated release call into a no-op.
        if (player != null)
        {
            player.release();
            player = null;
        }
    }
    
    public void configure(String src, int play, String x, String y, String volume)
    {
        player.configure(src, play, x, y, volume);
    }
    
    public boolean loadFromXml(XmlPullParser parser, String xmlPath)
    {
        return player.loadFromXml(parser);
    }
    
    public void start()
    {
        player.start();
    }
    
    public void stop()
    {
        player.stop();
    }

    public void setBasePath(String path)
    {
        // No separator is added between the two parts. For example, rootPath "/a/" and path
        // "b.png" give "/a/b.png".
        this.path = parent.rootPath + path;
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // Children are drawn first, so the cover is painted over the video view.
        super.dispatchDraw(canvas);
        // The cover image is only drawn while the video is not playing
        if (player.playing)
        {
            return;
        }
        if (path == null)
        {
            return;
        }
        if (bitmap == null)
        {
            // The bitmap is decoded once and then cached. If decoding returns null, the next draw
            // tries again.
            bitmap = BitmapFactory.decodeFile(path);
        }
        
        if (bitmap != null)
        {
            // A null source rect scales the whole bitmap into this view's bounds, without keeping
            // its aspect ratio.
            Rect rect = new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            canvas.drawBitmap(bitmap, null, rect, null);
        }
    }

    public class RefreshListener implements VideoPlayer.PlayerCallback
    {
        @Override
        public void onFrameUpdate()
        {
            // Once a frame arrives, the cover is freed and set to null. A later non-playing draw
            // then decodes it again.
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.recycle();
                bitmap = null;
            }
            Handler handler = getHandler();
            // getHandler returns null while the view is detached, and in that case no redraw is
            // requested.
            if (handler != null)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        invalidate();
                    }
                }, 0);
            }
        }
    }
    
}

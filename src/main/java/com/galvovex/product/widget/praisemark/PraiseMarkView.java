/*
 * Plays a "praise" animation in which each addPraise call, or each message to the internal
 * handler, adds a particle. The particle carries one of ten preloaded bitmaps along a random
 * two-segment Bézier path that rises from near the bottom of the view. Drawing is a
 * self-sustaining loop: while running is true, onDraw draws and advances every particle, then
 * posts a runnable that calls invalidate, which schedules the next onDraw. drawParticles drops
 * particles that have faded out, passed the path end or thrown, and clears running once the list
 * is empty, which ends the loop. stopAnimation and release break the loop from outside, and
 * release also clears the context that new particles read their dimensions from.
 */
package com.galvovex.product.widget.praisemark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.core.content.res.ResourcesCompat;

public class PraiseMarkView extends View {

    private String TAG = "PraiseMarkView ";
    private boolean running;
    /**
     * Live particles. addPraise and the handler add them, and only drawParticles removes them.
     */
    private List<PraiseParticle> particles;
    /**
     * One generator shared by every particle for its start, curve and length jitter.
     */
    private Random random;
    /**
     * Holds ten bitmaps, indices 0 to 9, loaded once in the constructor. addPraise indexes it
     * directly, and the handler uses arg1 modulo its size.
     */
    private ArrayList<Bitmap> bitmaps;
    private Context context;
    /**
     * addPraise clears this on each call, and within this class only setCanClickable sets it back
     * to true.
     */
    private boolean canClickable = true;

    public PraiseMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        particles = new ArrayList<PraiseParticle>();
        random = new Random();

        initBitmaps(context);
    }

    /**
     * Stores the context for PraiseParticle, which reads its path dimensions through it, and loads
     * the ten drawables in order. Each cast assumes the resource is a BitmapDrawable; any other
     * drawable type throws ClassCastException out of the constructor.
     */
    private void initBitmaps(Context context) {
        this.context = context;
        bitmaps = new ArrayList<>();
        Bitmap bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm1, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm2, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm3, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm4, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm5, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm6, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm7, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm8, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm9, null)).getBitmap();
        bitmaps.add(bitmap);
        bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_praise_sm10, null)).getBitmap();
        bitmaps.add(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (particles == null) return;

        // Once running is false no runnable is posted, so frames stop until addPraise or the
        // handler sets it again.
        if (running) {
            drawParticlesSafely(canvas);
            // post queues the invalidate to run after this draw pass returns, which yields one new
            // frame per pass.
            post(invalidateRunnable);
        }
    }

    public void drawParticlesSafely(Canvas canvas) {
        // Any exception is swallowed, so a bad frame does not abort the draw pass and the loop
        // keeps running.
        try {
            drawParticles(canvas);
        } catch (Exception e) {
        }
    }

    public void drawParticles(Canvas canvas) {
        // Checked before the loop, so a list emptied during this pass stops the animation only on
        // the next frame, after one more invalidate has been posted.
        if (particles.size() <= 0) {
            running = false;
        }
        for (int i = 0; i < particles.size(); i++) {
            try {
                PraiseParticle particle = particles.get(i);
                // Each removal decrements i so the element that shifts into slot i is not skipped.
                if (particle.getAlpha() <= 0) {
                    particles.remove(i);
                    i--;
                    continue;
                }
                Rect rect = particle.getSrcRect();

                // advance moves the particle and returns its destination rectangle, or null once
                // it has passed the end of its path.
                Rect desRect = particle.advance();
                if (desRect != null){
                    canvas.drawBitmap(particle.getBitmap2(), rect, desRect, particle.getPaint());
                }else {
                    particles.remove(i);
                    i--;
                }
            } catch (Exception e){
                // A particle that throws is dropped instead of failing again on every frame.
                particles.remove(i);
                i--;
            }
        }

    }

    /**
     * Returns the internal list itself, so changes made through it affect which bitmaps later
     * particles use.
     */
    public List<Bitmap> getBitmapList() {
        return bitmaps;
    }

    /**
     * Lets other code request a particle by message. arg1 is taken modulo the bitmap count, so
     * with ten bitmaps an arg1 of 13 picks index 3.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            particles.add(new PraiseParticle(bitmaps.get(msg.arg1 % bitmaps.size())));
            running = true;
            post(invalidateRunnable);
        }
    };

    public boolean isCanClickable() {
        return canClickable;
    }

    /**
     * After this, new particles cannot be built, because PraiseParticle reads its dimensions
     * through the cleared context.
     */
    public void release() {
        stopAnimation();
        context = null;
    }

    /**
     * index must be 0 to 9 for the ten loaded bitmaps. No modulo is applied here, unlike in the
     * handler, so other values throw IndexOutOfBoundsException.
     */
    public void addPraise(int index) {
        particles.add(new PraiseParticle(bitmaps.get(index)));
        running = true;
        post(invalidateRunnable);
        canClickable = false;

    }

    private Runnable invalidateRunnable = new Runnable() {
        public void run() {
            invalidate();
        }
    };

    /**
     * Both steps are needed: with running still true, the next onDraw would simply post the
     * removed runnable again.
     */
    public void stopAnimation(){
        removeCallbacks(invalidateRunnable);
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation stops only when it is active on detach.
        if (running) {
            stopAnimation();
        }
    }

    /**
     * One animated bitmap. It is a non-static inner class because it uses the view's random,
     * context and getHeight.
     */
    public class PraiseParticle {
        private Paint paint;
        private Bitmap bitmap;
        private int bitmapWidth;
        private int bitmapHeight;
        private Rect srcRect;
        private Rect dstRect;
        private final float speedStep = 0.05f;
        /**
         * Per-frame distance along the path in pixels. After the grow phase it rises by speedStep
         * while it is at most maxSpeed.
         */
        public float speed;
        private final float maxSpeed = 6;
        private float[] position = new float[2];

        public Path path;
        public PathMeasure pathMeasure;
        public int pathLength;
        /**
         * Distance covered so far. Being an int, it truncates the float speed each time speed is
         * added.
         */
        public int travelled;

        private int frame;
        private int boxWidth;
        private int boxHeight;

        /**
         * Count of first frames during which the particle scales up from zero size at a fixed
         * speed of 3.
         */
        private int growFrames = 18;

        private int alpha = 255;
        private final int alphaStep = 5;

        /**
         * Once the remaining distance drops below two thirds of the path, that is after the first
         * third, alpha falls by 5 per frame. It reaches 0 after 51 frames (255 / 5), and
         * drawParticles then removes the particle.
         */
        private int fade() {
            if (pathLength - travelled < pathLength / 1.5) {

                alpha -= alphaStep;
                if (alpha < 0) alpha = 0;

            } else if (pathLength - travelled <= 10) {
                alpha = 0;
            }
            return 0;
        }


        public int getAlpha() {
            return alpha;
        }

        public PraiseParticle(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Both sizes are 1.5 times the bitmap's, and the drawn box in advance is derived from
            // them.
            this.bitmapWidth = (int) (bitmap.getWidth() * 1.5);
            this.bitmapHeight = (int) (bitmap.getHeight() * 1.5);
            this.boxWidth = this.bitmapWidth;
            this.boxHeight = this.bitmapHeight;
            this.srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            this.dstRect = new Rect(0, 0, boxWidth, boxHeight);
            paint = new Paint();
            paint.setAntiAlias(true);

            this.path = new Path();
            this.pathMeasure = new PathMeasure();

            // Path geometry comes from dimension resources truncated to whole pixels. bezierRand,
            // initXRand and lengthRand must be positive, since Random.nextInt throws
            // IllegalArgumentException for a bound of 0 or less.
            int initX = (int) context.getResources().getDimension(R.dimen.anim_init_x);
            int initY = (int) context.getResources().getDimension(R.dimen.anim_init_y);
            int bezierRand = (int) context.getResources().getDimension(R.dimen.anim_bezier_x_rand);
            int initXRand = (int) context.getResources().getDimension(R.dimen.anim_start_x_rand);
            int lengthRand = (int) context.getResources().getDimension(R.dimen.anim_length_rand);
            int length = (int) context.getResources().getDimension(R.dimen.anim_length);
            int anim_x_point_factor = (int) context.getResources().getDimension(R.dimen.anim_x_point_factor);

            int x = initX;

            int xRand1 = random.nextInt(bezierRand);
            int xRand2 = random.nextInt(bezierRand);
            // Jitters the start around initX. With an initXRand of 40, nextInt gives 0 to 39, and
            // subtracting 20 gives -20 to 19, so startX ranges from initX - 19 to initX + 20.
            int startX = x - (random.nextInt(initXRand) - initXRand / 2);
            // Measured from the view's current height, so a particle created before layout, at
            // height 0, starts initY above the top edge.
            int startY = getHeight() - initY;

            // Example: a length of 600 with a lengthRand draw of 0 gives travelLength 600, yRange
            // 100, fromY = startY - 200 and toY = startY - 600. The first curve rises to fromY and
            // the second to toY.
            int travelLength = length * 1 + random.nextInt(lengthRand);
            int yRange = travelLength / 6;
            int toY = startY - travelLength;
            int fromY = startY - travelLength / 3;
            this.path.moveTo(startX, startY);
            // Control points sit yRange above each start and below each end, so both curves leave
            // and arrive moving vertically. The end x values are random plus anim_x_point_factor
            // and are not offset from startX.
            this.path.cubicTo(startX,
                    startY - yRange, xRand1 + anim_x_point_factor,
                    fromY + yRange, xRand1 + anim_x_point_factor, fromY);

            // Leads to the point where the first curve already ends, so it adds no length.
            this.path.lineTo(xRand1 + anim_x_point_factor, fromY);
            this.path.cubicTo(xRand1 + anim_x_point_factor,
                    fromY - yRange,
                    xRand2 + anim_x_point_factor,
                    toY + yRange,
                    xRand2 + anim_x_point_factor,
                    toY);

            // With forceClosed false, the measured length covers only the open path, and advance
            // compares travelled against it.
            this.pathMeasure.setPath(path, false);
            this.pathLength = (int) pathMeasure.getLength();


            // nextInt(1) always returns 0, so the first step moves 1 pixel before advance switches
            // speed to 3.
            this.speed = random.nextInt(1) + 1;
        }

        public Bitmap getBitmap2() {
            return bitmap;
        }


        /**
         * Adds the current speed before updating it. The first call moves 1 and the next 17 move
         * 3. After that speed grows by 0.05 per frame, but truncation keeps the gain at 3 per
         * frame until speed reaches 4.
         */
        public Rect advance() {
            travelled += speed;
            if (frame < growFrames) {
                this.speed = 3;
            } else if (speed <= maxSpeed) {
                speed += speedStep;
            }

            // Past the end, travelled is clamped and null tells drawParticles to remove the
            // particle.
            if (travelled > pathLength) {
                travelled = pathLength;
                return null;
            }


            // Writes the x and y of the point at distance travelled into position; the tangent is
            // not requested.
            pathMeasure.getPosTan(travelled, position, null);
            if (frame < growFrames) {
                // a runs from 0 to 17/18 during the grow phase, so frame 0 draws a zero-size box
                // and frame 9 a half-size one. Full size comes only when frame 18 takes the else
                // branch.
                float a = frame / (float) growFrames;
                // The box is half boxWidth wide and half boxHeight tall, centred horizontally on
                // the path point, with its bottom edge on that point.
                dstRect.left = (int) (position[0] - (boxWidth / 4) * a);
                dstRect.right = (int) (position[0] + (boxWidth / 4) * a);
                dstRect.top = (int) (position[1] - (boxHeight / 2) * a);
                dstRect.bottom = (int) (position[1]);
            } else {

                dstRect.left = (int) (position[0] - (boxWidth / 4));
                dstRect.right = (int) (position[0] + (boxWidth / 4));
                dstRect.top = (int) (position[1] - (boxHeight / 2));
                dstRect.bottom = (int) (position[1]);
            }
            frame++;

            // Runs only on steps that return a rectangle, so alpha falls only while the particle
            // is still on its path.
            fade();

            return dstRect;
        }


        public Paint getPaint() {
            return paint;
        }

        public Rect getSrcRect() {
            return srcRect;
        }
    }

    public void setCanClickable(boolean canClickable) {
        this.canClickable = canClickable;
    }
}

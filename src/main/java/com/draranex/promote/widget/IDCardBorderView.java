/*
 * Draws a chosen drawable bitmap scaled into a frame, dims the area around the frame with a
 * translucent mask, and draws a hint string rotated along the left edge. setTakePhotoMode picks
 * and decodes the drawable, onSizeChanged derives frameRect and bitmapMatrix from the view size,
 * and onDraw uses both. The attach and detach callbacks recycle the bitmap and decode it again,
 * and every use first checks that the bitmap is non-null and not recycled.
 */
package com.draranex.promote.widget;

import util.DimensionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.draranex.promote.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IDCardBorderView extends AppCompatImageView {
   /**
    * Horizontal gap in pixels left on each side of the frame, set from 64 dp in the constructor.
    */
   public float sideInset;
   /**
    * -1 means no drawable is chosen; only other values are ever decoded.
    */
   @DrawableRes
   public int drawableRes;
   public Bitmap bitmap;
   /**
    * Area the bitmap covers, in view pixels; null until onSizeChanged runs, and onDraw throws if
    * it is still null while a bitmap is held.
    */
   public RectF frameRect;
   public final Paint bitmapPaint;
   public final Paint maskPaint;
   public final TextPaint textPaint;
   public final String hintText;
   public Rect textBounds;
   /**
    * True after setTakePhotoMode decoded the bitmap, which makes onAttachedToWindow skip a second
    * decode; detaching clears it.
    */
   public boolean loaded;
   /**
    * Scale-then-translate mapping from bitmap pixels onto frameRect, rebuilt in onSizeChanged.
    */
   public final Matrix bitmapMatrix;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   public IDCardBorderView(Context context) {
      // Mask 6 sets bits 2 and 4, so attrs defaults to null and defStyle to 0.
      this(context, null, 0, 6, null);
   }

   public IDCardBorderView(Context context, AttributeSet attrs) {
      // Mask 4 defaults only defStyle to 0 and keeps attrs.
      this(context, attrs, 0, 4, null);
   }

   public IDCardBorderView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.drawableRes = -1;
      this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.hintText = "手动点击屏幕可手动聚焦";
      this.textBounds = new Rect();
      this.bitmapMatrix = new Matrix();
      this.maskPaint.setColor(-33554432);
      this.maskPaint.setStyle(Paint.Style.FILL);
      // setAlpha replaces the alpha channel of the color set above with 60 of 255, so the fill
      // only dims what lies under it.
      this.maskPaint.setAlpha(60);
      this.sideInset = DimensionUtils.dpToPx(context, 64.0F);
      this.textPaint.setColor(ContextCompat.getColor(context, R.color.orange));
      this.textPaint.setTextSize(DimensionUtils.spToPx(context, 14.0F));
      this.textPaint.setTextAlign(Paint.Align.CENTER);
   }

   // Applies default values for the arguments flagged in mask.
   public IDCardBorderView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Decodes again only when a drawable is chosen and not already loaded, e.g. after a detach
      // cleared loaded; any bitmap still held is recycled first.
      if (this.drawableRes != -1 && !this.loaded) {
         Bitmap tmp = this.bitmap;
          if (tmp != null && !tmp.isRecycled()) {
              tmp.recycle();
          }
         this.bitmap = BitmapFactory.decodeResource(this.getResources(), this.drawableRes);
      }
   }

   @Override
   public void onDetachedFromWindow() {
       super.onDetachedFromWindow();
       // The field keeps the recycled bitmap, so every other use checks isRecycled first;
       // clearing loaded makes onAttachedToWindow decode it again.
       Bitmap tmp = this.bitmap;
       if (tmp != null && !tmp.isRecycled()) {
         tmp.recycle();
      }
      this.loaded = false;
   }

   @Override
   public void onDraw(Canvas canvas) {
       super.onDraw(canvas);
       Bitmap tmp = this.bitmap;
       // Nothing is drawn over the image while no bitmap is held, so a mode other than 1 or 2
       // shows no mask or hint.
       if (tmp != null && !tmp.isRecycled()) {
         RectF rect = this.frameRect;
         RectF lastRect = null;
         if (rect == null) {
            // Kotlin's helper throws UninitializedPropertyAccessException, so the assignment after
            // it never runs; each read below repeats the same check.
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
            rect = null;
         }
         // Four mask rectangles surround frameRect: a full-height left strip, a top band, a right
         // strip down to the frame bottom, and a bottom band from the frame left to the right
         // edge.
         canvas.drawRect(0.0F, 0.0F, rect.left, (float)this.getHeight(), this.maskPaint);
         rect = this.frameRect;
         if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
            rect = null;
         }
         float startX = this.sideInset;
         float endX = rect.right;
         rect = this.frameRect;
         if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
            rect = null;
         }
         canvas.drawRect(startX, 0.0F, endX, rect.top, this.maskPaint);
         rect = this.frameRect;
         if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
            rect = null;
         }
         startX = rect.right;
         endX = (float)this.getWidth();
         rect = this.frameRect;
         if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
            rect = null;
         }
         canvas.drawRect(startX, 0.0F, endX, rect.bottom, this.maskPaint);
         rect = this.frameRect;
         if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
            rect = null;
         }
         startX = rect.left;
         rect = this.frameRect;
         if (rect == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRectF");
         } else {
            lastRect = rect;
         }
         canvas.drawRect(startX, lastRect.bottom, (float)this.getWidth(), (float)this.getHeight(), this.maskPaint);
         // bitmapMatrix maps the bitmap onto frameRect, the area the mask leaves open.
         canvas.drawBitmap(tmp, this.bitmapMatrix, this.bitmapPaint);
         canvas.save();
         // After a 90 degree rotation a point (x, y) lands on screen at (-y, x), so text at
         // (height / 2, -textHeight) sits textHeight from the left edge, centered vertically by
         // the CENTER alignment, reading top to bottom.
         canvas.rotate(90.0F);
         canvas.drawText(this.hintText, (float)this.getHeight() / 2.0F, (float)(-this.textBounds.height()), this.textPaint);
         canvas.save();
         canvas.rotate(-90.0F);
      }

   }

   @Override
   public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
       Bitmap tmp = this.bitmap;
       if (tmp != null && !tmp.isRecycled()) {
         // Worked example with sideInset 100: w 1000 and a 400 by 300 bitmap give scaleW (1000 -
         // 200) / 400 = 2; h 1600 gives y (1600 - 600) / 2 = 500 and frameRect (100, 500, 900,
         // 1100). A bitmap taller than the scaled space makes y negative, so the frame reaches
         // past the top and bottom.
         float scaleW = ((float)w - 2 * this.sideInset) / (float)tmp.getWidth();
         float y = ((float)h - (float)tmp.getHeight() * scaleW) / 2;
         this.frameRect = new RectF(this.sideInset, y, (float)w - sideInset, (float) h - y);
         this.bitmapMatrix.reset();
         this.bitmapMatrix.postScale(scaleW, scaleW);
         this.bitmapMatrix.postTranslate(this.sideInset, y);
      } else {
         // Without a bitmap the frame becomes an empty rectangle at the origin, which keeps
         // frameRect non-null.
         this.frameRect = new RectF();
      }

      // Measures the hint on each size change; onDraw uses its height to offset the rotated text.
      this.textPaint.getTextBounds(this.hintText, 0, hintText.length(), this.textBounds);
   }

   public final void setTakePhotoMode(int mode) {
      int resId;
      // Mode 1 picks the front drawable, 2 the back one; any other value clears the image.
      switch(mode) {
      case 1:
         resId = R.drawable.sdk2_photograph_front_idcard;
         break;
      case 2:
         resId = R.drawable.sdk2_photograph_back_idcard;
         break;
      default:
         resId = -1;
      }

      this.drawableRes = resId;
       Bitmap tmp = this.bitmap;
       if (tmp != null && !tmp.isRecycled()) {
         tmp.recycle();
      }

      // The old bitmap is recycled and dropped before the new decode, so when no decode happens or
      // it returns null, bitmap is null rather than a recycled object.
      this.loaded = false;
      this.bitmap = null;
      if (this.drawableRes != -1) {
         // Setting loaded stops onAttachedToWindow from decoding the same drawable again.
         this.loaded = true;
         this.bitmap = BitmapFactory.decodeResource(this.getResources(), this.drawableRes);
      }

      // A view already laid out gets no onSizeChanged, so the frame is fitted here.
      this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
      this.invalidate();
   }
}

/*
 * Draws a scrolling line chart of several curves on a SurfaceView: a framed plot with ticks,
 * labels and axis titles, each curve as clipped segments, a bold dot at each curve's last point
 * and a tappable title per curve. The constructor builds the paints, one stroke and one title
 * paint per curve counted by graphConfig.curveCount(), and links itself into grapherData. When the
 * surface is created the layout is computed once from the view size and grapherData.limitRect.
 * After that each tryDraw call runs draw, which paints the frame, lines, end points and titles in
 * that order. Point lists are read under the lock on grapherData.pointVector, and every point's x
 * is reduced by grapherData.xShift before scaling.
 */
package ar.com.calvobex.pvmodel.grapher

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView

import ar.com.calvobex.pvmodel.GUI.ModelFragment

abstract class GrapherView(context: Context, var graphConfig:GraphConfig, var grapherData: GrapherData): SurfaceView(context) {

    private val holder: SurfaceHolder

    /**
     * Fractions of the view size used as left, top, right and bottom margins; a 1000x800 view gets
     * margins 100, 8, 50 and 80 pixels, so canvasRect becomes (100, 8, 950, 720).
     */
    val marginsFactor = RectF(0.1f, 0.01f, 0.05f, 0.1f)
    /**
     * Text size as a fraction of the view height, so an 800 pixel tall view uses 16 pixel text.
     */
    val fontFactor = 0.02f

    /**
     * Placeholder values, replaced in surfaceCreated by marginsFactor scaled to the view size.
     */
    var margins = RectF(5f, 5f, 10f, 5f) //Left, Up, Right, Bottom
    /**
     * Plot area in view pixels; it and the four border segments below are set only in
     * surfaceCreated, so drawing before the surface exists would hit uninitialized lateinit
     * properties.
     */
    lateinit var canvasRect: RectF
    var ySeparation = 5f

    lateinit var topLine: Segment
    lateinit var bottomLine: Segment
    lateinit var leftLine: Segment
    lateinit var rightLine: Segment

    //scale for converting data coordinates into view coordinates
    var xScale = 0f
    /**
     * Pixels per data unit, fixed when the surface is created; later changes to
     * grapherData.limitRect are not picked up because surfaceChanged only redraws.
     */
    var yScale = 0f

    /**
     * Five y intervals; ticks and labels are drawn for indexes 0 to 4 only, so the top edge of the
     * frame gets none.
     */
    var vertitalDivisorCount = 5
    /**
     * Fifteen x intervals, with a label on every third one.
     */
    var horizontalDivisorsCount = 15
    var xSeparation = 0f

    var originX = 0f
    var originY = 0f

    private var divisorLength = 3f

    /**
     * x of the rotated y axis title and of the right edge of the y labels; a 100 pixel left margin
     * gives 30 and 90.
     */
    var firstColumnX = 0f
    var secondColumnX = 0f

    /**
     * Baselines of the x labels and of the x axis title, at 35% and 75% of the bottom margin below
     * the frame.
     */
    var firstRowY = 0f
    var secondRowY = 0f

    var centerX = 0f
    var centerY = 0f



    /**
     * Padding in the rects of the text
     */
    var dxInset:Int = -4
    var dyInset:Int = -4

    /**
     * paints used to draw on the canvas
     */
    private lateinit var simplePaint: Paint
    private lateinit var boldPaint: Paint



    private lateinit var centerTextPaint: Paint
    private lateinit var rightTextPaint: Paint
    private lateinit var leftTextPaint: Paint

    private lateinit var linePaints:Array<Paint>
    lateinit var lineTitlePaints:Array<Paint>

    lateinit var textRects: Array<Rect>  //Bounding rect of the text positions for touch events
    /**
     * Touch toggles these flags; they only change the alpha of the curve's paints, and the curve
     * is still drawn.
     */
    private lateinit var isShowedCurve: BooleanArray

    init {
        setWillNotDraw(false)
        grapherData.grapherView = this

        simplePaint = Paint()
        simplePaint.style = Paint.Style.STROKE
        simplePaint.color = Color.BLACK
        simplePaint.strokeWidth = 2f
        simplePaint.isAntiAlias = true

        boldPaint = Paint()
        boldPaint.style = Paint.Style.STROKE
        boldPaint.color = Color.BLACK
        boldPaint.strokeWidth = 10f

        centerTextPaint = Paint()
        centerTextPaint.style = Paint.Style.FILL
        centerTextPaint.color = Color.BLACK
        centerTextPaint.textAlign = Paint.Align.CENTER
        centerTextPaint.textSize = 5f

        rightTextPaint = Paint()
        rightTextPaint.style = Paint.Style.FILL
        rightTextPaint.color = Color.BLACK
        rightTextPaint.textAlign = Paint.Align.RIGHT
        rightTextPaint.textSize = 5f

        leftTextPaint = Paint()
        leftTextPaint.style = Paint.Style.FILL
        leftTextPaint.color = Color.BLACK
        leftTextPaint.textAlign = Paint.Align.LEFT
        leftTextPaint.textSize = 5f


        // Paints follow the order of graphConfig.curveConfigs; drawLine picks linePaints by the
        // index of each point list, so pointVector must not hold more lists than this count.
        val numCurvePaints = graphConfig.curveCount()
        linePaints = Array(numCurvePaints) { i ->
            Paint().apply {
                style = Paint.Style.STROKE
                color = graphConfig.curveConfigs[i].color
                strokeWidth = 5f
                isAntiAlias = true
            }
        }

        lineTitlePaints = Array(numCurvePaints){ i ->
            Paint().apply {
                style = Paint.Style.FILL
                color = graphConfig.curveConfigs[i].color
                textAlign = Paint.Align.LEFT
                textSize = 5f
            }
        }

        textRects = Array(numCurvePaints){ Rect() }
        isShowedCurve = BooleanArray(numCurvePaints){true}

        holder = getHolder()
        holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The canvas locked here is posted back unchanged; the visible frame comes from
                // tryDraw after the layout below is computed.
                var canvas = holder.lockCanvas()
                centerTextPaint.textSize = fontFactor*height
                rightTextPaint.textSize = fontFactor*height
                leftTextPaint.textSize = fontFactor*height
                for(paint in lineTitlePaints)
                    paint.textSize = fontFactor*height

                margins = RectF(marginsFactor.left * width, marginsFactor.top * height, marginsFactor.right * width, marginsFactor.bottom * height)

                canvasRect = RectF(margins.left, margins.top, width.toFloat() - margins.right, height.toFloat() - margins.bottom)

                topLine = Segment(canvasRect.left, canvasRect.top, canvasRect.right, canvasRect.top)
                bottomLine = Segment(canvasRect.left, canvasRect.bottom, canvasRect.right, canvasRect.bottom)
                leftLine = Segment(canvasRect.left, canvasRect.top, canvasRect.left, canvasRect.bottom)
                rightLine = Segment(canvasRect.right, canvasRect.top, canvasRect.right, canvasRect.bottom)

                // A canvasRect 850 wide over limits 0 to 100 gives xScale 8.5; limitRect.top is
                // taken as the larger y, so the y range is top minus bottom.
                xScale = canvasRect.width() / (this@GrapherView.grapherData.limitRect.right - this@GrapherView.grapherData.limitRect.left)
                yScale = canvasRect.height() / (this@GrapherView.grapherData.limitRect.top - this@GrapherView.grapherData.limitRect.bottom)

                // A 712 pixel tall plot over 5 divisions gives ySeparation 142.4; 850 wide over 15
                // divisions gives about 56.7.
                ySeparation = canvasRect.height()/vertitalDivisorCount
                xSeparation = canvasRect.width() / horizontalDivisorsCount

                originX = canvasRect.left
                originY = canvasRect.bottom

                firstColumnX = margins.left * 0.3f
                secondColumnX = margins.left * 0.9f

                firstRowY = originY + margins.bottom * 0.35f
                secondRowY = originY + margins.bottom * 0.75f

                centerX = (width - margins.left - margins.right)/2 + margins.left
                centerY = (height - margins.top - margins.bottom)/2 + margins.top


                // Determine the bounding of the textRects
                this@GrapherView.graphConfig.curveConfigs.forEachIndexed { index, lineConfig ->
                    val boundingRect = Rect()
                    lineTitlePaints[index].getTextBounds(lineConfig.curveTitle, 0, lineConfig.curveTitle.length, boundingRect)
                    // A negative inset grows the bounds by 4 pixels on each side, giving a touch
                    // target larger than the glyphs.
                    boundingRect.inset(dxInset, dyInset)
                    // The box's right edge sits 2*margins.right from the view's right edge and its
                    // top is (index+1) times two text heights below margins.top; with 16 pixel
                    // text the first two start 32 and 64 pixels down.
                    boundingRect.offsetTo((width-2*margins.right - boundingRect.width()).toInt(), (margins.top + (index+1)*2*lineTitlePaints[index].textSize).toInt())
                    textRects[index] = boundingRect
                }

                holder.unlockCanvasAndPost(canvas)
                tryDraw(holder)
                System.out.println("surfaceCreated")


            }

            // Only redraws; margins, scales and text rects keep the values computed for the first
            // size.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                tryDraw(holder)
                System.out.println("SurfaceChange")

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                System.out.println("SurfaceDestroyed")
            }

        })

    }

    /**
     * lockCanvas returns null when the surface is not available, in which case nothing is drawn
     * and an error is logged.
     */
    fun tryDraw(surfaceHolder: SurfaceHolder) {
        var canvas = surfaceHolder.lockCanvas()
        if (canvas != null) {
            draw(canvas)
            surfaceHolder.unlockCanvasAndPost(canvas)
        } else {
            Log.e("Grapher", "No canvas")
        }
    }


    /**
     * drawFrame fills the background white first, so it must run before the lines, end points and
     * titles painted over it.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        drawFrame(canvas)
        drawLine(canvas)
        drawRemarkPoint(canvas)
        drawCurveName(canvas)

    }

    private fun drawFrame(canvas: Canvas) {

        canvas.drawColor(Color.WHITE)
        var start = Pair(0f, 0f)
        var end = Pair(0f, 0f)

        // Draw frame rect
        canvas.drawRect(canvasRect, simplePaint)
        //Draw vertical divisions
        for (idxDiv in 0 until vertitalDivisorCount) {
            start = Pair(originX, originY - idxDiv * ySeparation)
            end = Pair(originX - divisorLength, originY - idxDiv * ySeparation)
            canvas.drawLine(start.first, start.second, end.first, end.second, simplePaint)
        }

        // Draw horizontal divisions
        val sep = ((grapherData.limitRect.right - grapherData.limitRect.left) / horizontalDivisorsCount)
        // Pixel offset that makes the ticks scroll with xShift: with sep 10, xShift 23 and xScale
        // 8.5 the remainder 3 moves every tick 25.5 pixels left.
        val dx = (grapherData.xShift%sep * xScale)
        // Starts at 1 so no tick lands on the left frame edge when the offset is zero.
        for (idxDiv in 1..horizontalDivisorsCount) {
            canvas.drawLine(originX + idxDiv * xSeparation-dx, originY, originX + idxDiv * xSeparation-dx, originY + 5, simplePaint)
        }


        for (idxDiv in 0 until horizontalDivisorsCount) {
            // Draw labels in the horizontal axis, one every three divisions

            if ((idxDiv + (grapherData.xShift/sep).toInt())%3 == 0) {
                canvas.drawText(String.format(ModelFragment.locale, "%.0f",
                    grapherData.xShift-dx/xScale + idxDiv * sep),
                    originX + (idxDiv * xSeparation)-dx, firstRowY, leftTextPaint)
            }
        }


        // Draw ticks in vertical axis
        for (idxDiv in 0 until vertitalDivisorCount) {
                // The label is the pixel height above the frame bottom turned back into data
                // units, e.g. ySeparation 142 and yScale 14.2 label the second tick 20.0 above
                // the lower limit.
                canvas.drawText(String.format(ModelFragment.locale, "%.1f",
                    grapherData.limitRect.bottom + ySeparation * idxDiv / yScale), secondColumnX, originY - idxDiv * ySeparation,
                    rightTextPaint)
        }

        // Draw axis titles
        canvas.drawText(String.format(ModelFragment.locale, "%s(%s)",
            graphConfig.abscissaTitle, graphConfig.abscissaMagnitude),
            centerX, secondRowY, centerTextPaint)

        // After rotating by -90 degrees a point (x, y) lands at screen (y, -x), so drawing at
        // (-centerY, firstColumnX) puts the y title at (firstColumnX, centerY) reading upward; the
        // second rotate restores the canvas for the later steps.
        canvas.rotate(-90f)
        canvas.drawText(String.format(ModelFragment.locale, "%s(%s)",
            graphConfig.ordenateTitle, graphConfig.ordenateMagnitude),
            -centerY, firstColumnX, centerTextPaint)
        canvas.rotate(90f)


    }

    private fun drawLine(canvas: Canvas) {
        // Holding this lock keeps other code that locks on pointVector from changing the points
        // mid-frame.
        synchronized(grapherData.pointVector){
            if (!grapherData.isEmpty()) {
                var linePaint: Paint

                grapherData.pointVector.forEachIndexed { curveIdx, points ->
                    linePaint = linePaints[curveIdx]
                    if (points.size == 0)
                        System.out.println("Points is empty")
                    // An empty list moves on to the next curve; otherwise the first pass joins the
                    // first point with itself.
                    var prev = points.firstOrNull() ?: return@forEachIndexed

                    points.forEach {
                        // xShift is subtracted here so the data window scrolls; drawRemarkPoint
                        // does the same for the end dots.
                        drawLineScale(canvas, prev.x - grapherData.xShift, prev.y, it.x - grapherData.xShift, it.y, linePaint)
                        prev = it
                    }
                }
            }
        }

    }

    /**
     * Maps both ends from data to view pixels and draws only the part inside canvasRect; y is
     * flipped, so with bottom limit 0, yScale 14.2 and canvasRect.bottom 720, y 10 lands at 578.
     */
    private fun drawLineScale(canvas: Canvas, xOnset: Float, yOnset: Float, xOffset: Float, yOffset: Float, selectedPaint: Paint) {

        val xLeft = canvasRect.left + (xOnset - grapherData.limitRect.left) * xScale
        val yLeft = canvasRect.bottom - (yOnset - grapherData.limitRect.bottom) * yScale
        val xRight = canvasRect.left + (xOffset - grapherData.limitRect.left) * xScale
        val yRight = canvasRect.bottom - (yOffset - grapherData.limitRect.bottom) * yScale

        // RectF.contains counts the right and bottom edges as outside, so a point exactly on the
        // lower limit goes through the clipping branches below.
        if (canvasRect.contains(xLeft, yLeft)) {
            if (canvasRect.contains(xRight, yRight)){
                canvas.drawLine(xLeft, yLeft, xRight, yRight, selectedPaint)
                return
            }
        }

        // Exactly one end is inside: the segment is cut where it crosses a border, keeping the
        // inside end.
        if (canvasRect.contains(xLeft, yLeft)) {
            val colision = searchIntersection(xLeft, yLeft, xRight, yRight)
            if(colision!= null)
                canvas.drawLine(xLeft, yLeft, colision.x, colision.y, selectedPaint)
        }
        else if (canvasRect.contains(xRight, yRight)) {
            val colision = searchIntersection(xLeft, yLeft, xRight, yRight)
            if(colision!=null)
                canvas.drawLine(xRight, yRight, colision.x, colision.y, selectedPaint)
        }

        else{
            // Both ends outside: a segment wholly beyond one side is dropped, otherwise it may
            // pass through the plot and is cut at two border crossings.
            when {
                xLeft < canvasRect.left && xRight < canvasRect.left -> {
                    return
                }
                xLeft > canvasRect.right && xRight > canvasRect.right -> {
                    return
                }
                yLeft < canvasRect.top && yRight < canvasRect.top -> {
                    return
                }
                yLeft > canvasRect.bottom && yRight > canvasRect.bottom -> {
                    return
                }
                else -> {
                    val segmentCurva = Segment(xLeft, yLeft, xRight, yRight)

                    val colisionTop = segmentCurva.collisionLine(topLine)
                    val colisionBottom = segmentCurva.collisionLine(bottomLine)
                    val colisionLeft = segmentCurva.collisionLine(leftLine)
                    val colisionRight = segmentCurva.collisionLine(rightLine)

                    // Both ends of the visible part lie on the borders of the frame
                    val colisionStart: PointF
                    val colisionEnd: PointF
                    // Crossings are taken in the order top, bottom, left, right, the first found
                    // as start and the next as end.
                    if (colisionTop != null) {
                        colisionStart = colisionTop
                        colisionEnd = colisionBottom ?: colisionLeft ?: colisionRight ?: PointF(0f, 0f)
                    } else if (colisionBottom != null) {
                        colisionStart = colisionBottom
                        colisionEnd = colisionLeft ?: colisionRight!!
                    } else {
                        colisionStart = colisionLeft!!
                        colisionEnd = colisionRight!!
                    }

                    canvas.drawLine(
                        colisionStart.x,
                        colisionStart.y,
                        colisionEnd.x,
                        colisionEnd.y,
                        selectedPaint
                    )
                }
            }
        }

    }

    /**
     * Checks the borders right, left, top, bottom and returns the first crossing found, or null
     * when the segment meets none.
     */
    private fun searchIntersection(xLeft: Float, yLeft: Float, xRight: Float, yRight: Float): PointF? {
        val segmentCurva = Segment(xLeft, yLeft, xRight, yRight)
        segmentCurva.collisionSegment(rightLine)?.let { return it }
        segmentCurva.collisionSegment(leftLine)?.let { return it }
        segmentCurva.collisionSegment(topLine)?.let { return it }
        segmentCurva.collisionSegment(bottomLine)?.let { return it }
        return null
    }

    /**
     * Each title is drawn right-aligned with a box in its curve paint, inside its touch rect, so
     * each row sits two text heights below the previous one.
     */
    private fun drawCurveName(canvas: Canvas) {
        // With dxInset -4 this is 4 pixels right of each text rect's right edge, which lies at
        // width - 2*margins.right.
        var posX = width - dxInset - 2*margins.right
        graphConfig.curveConfigs.forEachIndexed { index, lineConfig ->
            val posY = textRects[index].bottom + dyInset.toFloat()
            // The baseline is lifted by the font descent so descenders stay inside the box.
            canvas.drawText(lineConfig.curveTitle, posX - textRects[index].width(), posY - lineTitlePaints[index].fontMetrics.descent, lineTitlePaints[index])
            // The box uses the curve's stroke paint, so it takes the curve colour and fades with
            // it.
            canvas.drawRect(Rect(posX.toInt() - textRects[index].width() + 2*dxInset, posY.toInt() - textRects[index].height() + dyInset,
                posX.toInt(), posY.toInt() - dyInset), linePaints[index])
        }

    }

    /**
     * Marks the newest point of each curve with the 10 pixel stroke; unlike drawLineScale there is
     * no clipping, so a last point outside canvasRect is still drawn.
     */
    private fun drawRemarkPoint(canvas: Canvas) {
        synchronized(grapherData.pointVector){
            grapherData.pointVector.forEach { points ->
                points.lastOrNull()?.also { lastPoint ->
                    val xLeft = canvasRect.left + (lastPoint.x - grapherData.xShift - grapherData.limitRect.left) * xScale
                    val yLeft = canvasRect.bottom - (lastPoint.y - grapherData.limitRect.bottom) * yScale
                    canvas.drawPoint(xLeft, yLeft, boldPaint)
                }
            }
        }
    }

    /**
     * Each delivered event whose position lies in a curve's title rect flips that curve, setting
     * its title and line alpha to 40 or back to 255; the change shows on the next draw, as this
     * method does not redraw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        graphConfig.curveConfigs.forEachIndexed { index, lineConfig ->
            if (textRects[index].contains(event.x.toInt(), event.y.toInt())) {
                System.out.println("Curve number: " + index)
                isShowedCurve[index] = !isShowedCurve[index]
                lineTitlePaints[index].alpha =  if (isShowedCurve[index]) 255 else 40
                linePaints[index].alpha = if (isShowedCurve[index]) 255 else 40
            }
        }
        return super.onTouchEvent(event)
    }

}

/*
 * Plots one or more curves from data coordinates onto a rectangle inside a SurfaceView, with
 * ticks, axis labels, titles and a legend that can be touched. When the surface is created, the
 * SurfaceHolder callback derives every size-dependent value from the view size: margins, plot
 * rectangle, scale, origin, border segments, tick spacing, label positions and legend hit boxes.
 * It then draws once. Each draw takes a snapshot of the subclass's curveVectorList, shifts each
 * point by xShift and limitRect.bottom, scales it to pixels and clips it to the plot area.
 * Touching a legend entry flips that curve's flag and dims or restores its paints.
 */
package ar.com.calvobex.pvmodel.grapher.grapherview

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

import ar.com.calvobex.pvmodel.ext.contains
import ar.com.calvobex.pvmodel.ext.drawLine
import ar.com.calvobex.pvmodel.ext.drawLineTowardsDown
import ar.com.calvobex.pvmodel.ext.drawLineTowardsLeft
import ar.com.calvobex.pvmodel.ext.drawPoint
import ar.com.calvobex.pvmodel.ext.moveRight
import ar.com.calvobex.pvmodel.ext.moveRightUp
import ar.com.calvobex.pvmodel.ext.moveUp
import ar.com.calvobex.pvmodel.ext.times
import ar.com.calvobex.pvmodel.grapher.graphconfig.GraphConfig

abstract class GraphView(
    context: Context,
    var graphConfig: GraphConfig,
    var limitRect: RectF,
) : SurfaceView(context) {
    
    /**
     * Fractions of the view size: left and right scale with width, top and bottom with height. For
     * example, a 1000x800 view gets margins of 100, 8, 50 and 80 px.
     */
    val marginsFactor = RectF(0.1f,0.01f,0.05f,0.1f)
    /**
     * Text size is this fraction of the view height, so an 800 px tall view gets 16 px text.
     */
    val fontFactor = 0.02f
    
    /**
     * Placeholder; surfaceCreated replaces it with marginsFactor times the view size.
     */
    var margins = RectF(5f,5f,10f,5f)
    
    var ySeparation = 5f
    var xSeparation = 0f
    
    var originGraph = PointF(0f,0f)
    /**
     * Pixels per data unit on each axis: the graphRect size divided by the limitRect span. An 850
     * px wide plot over 150 units gives about 5.67 px per unit.
     */
    var scaleVector = PointF(0f,0f)
    /**
     * Data x shown at the plot's left edge; every point's x has this subtracted before scaling, so
     * changing it scrolls the window.
     */
    internal var xShift = 0f // x0
    
    /**
     * Snapshot of curveVectorList taken once per draw, so drawLine and drawRemarkPoint see the
     * same list.
     */
    private var pointVector: List<CurveVector> = listOf()
    
    var graphRect = RectF(0f,0f,1f,1f)
    /**
     * Plot borders as segments; the clipping code intersects curve segments with these.
     */
    var topLine = Segment(0f,0f,1f,0f)
    var bottomLine = Segment(0f,1f,1f,1f)
    var leftLine = Segment(0f,0f,0f,1f)
    var rightLine = Segment(1f,0f,1f,1f)
    
    /**
     * Tick counts: ySeparation and xSeparation are the plot height and width divided by these.
     */
    var verticalDivisorCount = 5
    var horizontalDivisorsCount = 15
    private var divisorLength = 5f
    
    /**
     * Negative insets grow each legend's text bounds by 4 px on every side, giving the touch box
     * and frame.
     */
    var dxInset = -4
    var dyInset = -4
    
    /**
     * Pixel anchors for labels, set in surfaceCreated: the columns lie inside the left margin and
     * the rows inside the bottom margin.
     */
    var firstColumnX = 0f
    var secondColumnX = 0f
    var firstRowY = 0f
    var secondRowY = 0f
    var centerX = 0f
    var centerY = 0f
    
    /**
     * Supplied by subclasses; curve i is drawn with linePaints[i], so the list order must follow
     * graphConfig.curveConfigs.
     */
    abstract var curveVectorList: List<CurveVector>
    
    init {
        // SurfaceView turns on willNotDraw by default; clearing it lets the View draw path run as
        // well.
        setWillNotDraw(false)
        
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                val canvas = holder.lockCanvas()
                
                // Every text paint is sized from the current height, replacing the placeholder
                // sizes set at construction.
                centerTextPaint.textSize = height * fontFactor
                rightTextPaint.textSize = height * fontFactor
                leftTextPaint.textSize = height * fontFactor
                lineTitlePaints.forEach {
                    it.textSize = height * fontFactor
                }
                
                // With a 1000x800 view: margins (100, 8, 50, 80) and graphRect (100, 8, 950, 720).
                margins = RectF(marginsFactor.left*width,
                                marginsFactor.top*height,
                                marginsFactor.right*width,
                                marginsFactor.bottom*height)
                graphRect = RectF(margins.left,margins.top,
                    width - margins.right,height - margins.bottom)
                
                // the y scale is negative: values grow upwards on screen
                scaleVector = PointF(
                    graphRect.width() / (limitRect.right - limitRect.left),
                    graphRect.height() / (limitRect.top - limitRect.bottom))
                
                // Bottom-left corner of the plot, where the data point (xShift, limitRect.bottom)
                // lands.
                originGraph = PointF(graphRect.left,graphRect.bottom)
                
                topLine = Segment(graphRect.left,graphRect.top,graphRect.right,graphRect.top)
                bottomLine = Segment(graphRect.left,graphRect.bottom,graphRect.right,graphRect.bottom)
                leftLine = Segment(graphRect.left,graphRect.top,graphRect.left,graphRect.bottom)
                rightLine = Segment(graphRect.right,graphRect.top,graphRect.right,graphRect.bottom)
                
                // For the graphRect above: 712 / 5 = 142.4 px between y ticks and 850 / 15 ≈ 56.7
                // px between x ticks.
                ySeparation = graphRect.height() / verticalDivisorCount
                xSeparation = graphRect.width() / horizontalDivisorsCount
                
                // secondColumnX is the right edge of the right-aligned y labels. firstColumnX is
                // the baseline of the rotated ordinate title. The x tick labels sit 35% and the
                // abscissa title 75% down the bottom margin.
                firstColumnX = 0.3f * margins.left
                secondColumnX = 0.9f * margins.left
                firstRowY = originGraph.y + 0.35f * margins.bottom
                secondRowY = originGraph.y + 0.75f * margins.bottom
                
                // Centre of the plot area, used to centre both axis titles.
                centerX = (width - margins.left - margins.right)/2f + margins.left
                centerY = (height - margins.top - margins.bottom)/2f + margins.top
                
                // Each legend box is measured from its title, grown by the insets, then moved so
                // its right edge is at width - 2 * margins.right and its top at margins.top +
                // textSize * 2 * (index + 1). With 16 px text, the boxes start 32 and 64 px below
                // the top margin.
                graphConfig.curveConfigs.forEachIndexed { index,curveConfig ->
                    val bounds = Rect()
                    lineTitlePaints[index].getTextBounds(curveConfig.curveTitle,0,
                        curveConfig.curveTitle.length,bounds)
                    bounds.inset(dxInset,dyInset)
                    
                    bounds.offsetTo(width - (margins.right*2).toInt() - bounds.width(),
                        (margins.top+
                                lineTitlePaints[index].textSize*(1+index)*2f
                                ).toInt())
                    textRects[index] = RectF(bounds)
                }
                
                holder.unlockCanvasAndPost(canvas)
                
                // Draws only after the layout values above are set, so the first frame uses the
                // real geometry.
                tryDraw(holder)
                println("surfaceCreated")
            }
            
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
                // Redraws only; the size-dependent values keep what surfaceCreated computed.
                tryDraw(holder)
                
                println("SurfaceChange")
            }
            
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                println("SurfaceDestroyed")
            }
        })
    }
    
    
    /**
     * lockCanvas may return null when the surface is not available; in that case the frame is
     * skipped and logged.
     */
    fun tryDraw(surfaceHolder: SurfaceHolder) {
        val canvas = surfaceHolder.lockCanvas()
        if (canvas != null) {
            draw(canvas)
            surfaceHolder.unlockCanvasAndPost(canvas)
        } else {
            Log.e("Grapher","No canvas")
        }
    }
    
    
    /**
     * Order matters: drawFrame clears to white first, curves come next, end markers follow and the
     * legend goes on top.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        
        drawFrame(canvas)
        pointVector = curveVectorList
        drawLine(canvas)
        drawRemarkPoint(canvas)
        drawCurveName(canvas)
    }
    
    private fun drawFrame(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(graphRect,simplePaint)
        // Ticks at j = 0..count-1 from the origin upward; the top edge is drawn by the frame
        // rectangle.
        for (j in 0 until verticalDivisorCount) {
            canvas.drawLineTowardsLeft(originGraph.moveUp(ySeparation * j),divisorLength,simplePaint)
        }
        // Tick step in data units, for example a width of 150 with 15 divisions gives 10. shift
        // is xShift's remainder within one step, in pixels, so ticks scroll with the data.
        val limitStep = (limitRect.right - limitRect.left) / horizontalDivisorsCount
        // Example: xShift 25 and a step of 10 leave a remainder of 5, which at 6 px per unit gives
        // shift = 30 px.
        val shift = (xShift % limitStep) * scaleVector.x
        // Ticks start at j = 1 and are each moved left by shift.
        for (j in 1..horizontalDivisorsCount) {
            canvas.drawLineTowardsDown(originGraph.moveRight(j * xSeparation- shift),divisorLength,simplePaint)
        }
        // Index of the step holding xShift: 25 / 10 gives 2. Testing xStart + j against 3 fixes
        // labels to absolute step numbers, so they move with their ticks while scrolling.
        val xStart = (xShift / limitStep).toInt()
        // label every third division
        for (j in 0..horizontalDivisorsCount) {
            val xStartIndex = xStart + j
            if (xStartIndex % 3 == 0) {
                // xShift - shift / scaleVector.x is the start of the current step (20 in the
                // example), so j = 1 prints "30", and its step index is 3.
                val textValue = String.format("%.0f",
                    (xShift - shift / scaleVector.x) + j * limitStep)
                canvas.drawText(textValue,
                    originGraph.x + j * xSeparation - shift, firstRowY, leftTextPaint)
            }
        }
        for (j in 0 until verticalDivisorCount) {
            // The label value is limitRect.bottom plus the pixel offset converted back to data
            // units, printed with one decimal.
            val textValue = String.format("%.1f", limitRect.bottom + j * ySeparation / scaleVector.y)
            canvas.drawText(textValue, secondColumnX, originGraph.y - j * ySeparation, rightTextPaint)
        }
        
        val abscissaText = String.format("%s(%s)", graphConfig.abscissaTitle, graphConfig.abscissaMagnitude)
        canvas.drawText(abscissaText, centerX, secondRowY, centerTextPaint)
        
        // Rotating the canvas by -90 turns the ordinate title vertical; in the rotated frame,
        // (-centerY, firstColumnX) is the vertical centre near the left edge. The +90 restores the
        // canvas for later drawing.
        canvas.rotate(-90f)
        val ordenateText = String.format("%s(%s)", graphConfig.ordenateTitle, graphConfig.ordenateMagnitude)
        canvas.drawText(ordenateText, -centerY, firstColumnX, centerTextPaint)
        canvas.rotate(90f)
    }
    
    private fun drawLine(canvas: Canvas) {
        if (pointVector.isEmpty()) return
        // Curve i uses linePaints[i]. Because previous starts as the first point, the first
        // segment has zero length.
        pointVector.forEachIndexed { i,curveVector ->
            if (curveVector.isEmpty()) {
                println("Points is empty")
                return@forEachIndexed
            }
            var previous = curveVector.first()
            curveVector.pointList.forEach { point ->
                drawLineScale(canvas,
                    PointF(previous.x - xShift, previous.y - limitRect.bottom),
                    PointF(point.x - xShift, point.y - limitRect.bottom), linePaints[i])
                
                previous = point
            }
        }
    }
    
    /**
     * Scales both ends into pixels, then clips to graphRect by how many ends lie inside it.
     */
    private fun drawLineScale(canvas: Canvas, startPoint: PointF, endPoint: PointF, selectedPaint: Paint) {
        val scaledStart = startPoint.times(scaleVector)
        val scaledEnd = endPoint.times(scaleVector)
        val screenStart = originGraph.moveRightUp(scaledStart)
        val screenEnd = originGraph.moveRightUp(scaledEnd)
        
        if (screenStart in graphRect && screenEnd in graphRect){
            canvas.drawLine(screenStart,screenEnd, selectedPaint)
        } else if (screenStart in graphRect) {
            searchIntersection(screenStart, screenEnd)?.let {
                canvas.drawLine(screenStart, it, selectedPaint)
            }
        } else if (screenEnd in graphRect) {
            searchIntersection(screenStart, screenEnd)?.let {
                canvas.drawLine(screenEnd, it, selectedPaint)
            }
        } else {
            // Both ends beyond the same side means the segment cannot cross the plot, so it is
            // skipped early.
            val allLeft = screenStart.x < graphRect.left && screenEnd.x < graphRect.left
            val allRight = screenStart.x > graphRect.right && screenEnd.x > graphRect.right
            val allTop = screenStart.y < graphRect.top && screenEnd.y < graphRect.top
            val allBottom = screenStart.y > graphRect.bottom && screenEnd.y > graphRect.bottom
            if (allLeft || allRight || allTop || allBottom) return
            
            // both ends are outside: draw only the part crossing the graph area
            val segment = Segment(screenStart,screenEnd)
            listOfNotNull(
                segment.collisionSegment(topLine),
                segment.collisionSegment(bottomLine),
                segment.collisionSegment(leftLine),
                segment.collisionSegment(rightLine)
            ).let {
                // Two border hits mark where the segment enters and leaves; any other count draws
                // nothing.
                if (it.size == 2) {
                    canvas.drawLine(it[0],it[1], selectedPaint)
                }
            }
        }
    }
    
    /**
     * Tries the borders in the order right, left, top, bottom and returns the first hit, or null
     * when none is hit.
     */
    private fun searchIntersection(point1: PointF, point2: PointF): PointF? {
        val segment = Segment(point1,point2)
        segment.collisionSegment(rightLine)?.let {
            return it
        }
        segment.collisionSegment(leftLine)?.let {
            return it
        }
        segment.collisionSegment(topLine)?.let {
            return it
        }
        segment.collisionSegment(bottomLine)?.let {
            return it
        }
        return null
    }
    
    private fun drawCurveName(canvas: Canvas) {
        // This is 4 px right of the legend box's right edge. Text therefore starts at box.left +
        // 4, and the frame spans from box.left - 4 to box.right + 4.
        val xBaseline = width - margins.right*2 - dxInset
        graphConfig.curveConfigs.forEachIndexed { index,curveConfig ->
            // Each title sits inside its touch rect, so the rows keep its textSize * 2 spacing.
            val yBaseline = textRects[index].bottom + dyInset
            canvas.drawText(
                curveConfig.curveTitle,
                xBaseline - textRects[index].width(),
                yBaseline - lineTitlePaints[index].fontMetrics.descent,
                lineTitlePaints[index])
            
            canvas.drawRect(
                RectF(
                    xBaseline - textRects[index].width() + 2*dxInset,
                    yBaseline - textRects[index].height() + 2*dyInset,
                    xBaseline,
                    yBaseline - dyInset
                ),
                linePaints[index]
            )
        }
    }
    
    /**
     * Marks the last point of each curve with the thick paint. The mark uses the same transform as
     * drawLine but is not clipped.
     */
    private fun drawRemarkPoint(canvas: Canvas) {
        pointVector.forEach { curveVector ->
            curveVector.lastOrNull()?.let { point ->
                canvas.drawPoint(
                    originGraph.moveRightUp(PointF(point.x - xShift, point.y - limitRect.bottom) * scaleVector),
                    boldPaint)
            }
        }
    }
    
    /**
     * One stroke paint per curve, coloured from its config; the touch handler changes its alpha.
     */
    val linePaints =
        Array<Paint>(graphConfig.curveCount()) { curveIndex ->
            Paint().apply {
                style = Paint.Style.STROKE
                color = graphConfig.curveConfigs[curveIndex].color
                strokeWidth = 5f // todo: make variable
                isAntiAlias = true
            }
        }
    
    val lineTitlePaints =
        Array<Paint>(graphConfig.curveCount()) { curveIndex ->
            Paint().apply {
                style = Paint.Style.FILL
                color = graphConfig.curveConfigs[curveIndex].color
                textAlign = Paint.Align.LEFT
                // Replaced in surfaceCreated by height * fontFactor.
                textSize = 5f // todo: make variable
            }
        }
    
    /**
     * Legend hit boxes, empty until surfaceCreated fills them, so touches before then match
     * nothing.
     */
    val textRects =
        Array<RectF>(graphConfig.curveCount()) { RectF() }
    
    /**
     * One flag per curve, all shown at start; the flag only changes paint alpha, so dimmed curves
     * are still drawn.
     */
    val isShowedCurve =
        BooleanArray(graphConfig.curveCount()){true}
    
    /**
     * Every event whose point falls in a legend box flips that curve, setting alpha 255 for shown
     * or 40 for dimmed. No redraw happens here, so the change appears on the next draw.
     */
    override fun onTouchEvent(event: MotionEvent) : Boolean {
        graphConfig.curveConfigs.forEachIndexed { index, _ ->
            if (textRects[index].contains(event.x, event.y)) {
                println("Curve number: $index")
                isShowedCurve[index] = !isShowedCurve[index]
                lineTitlePaints[index].alpha = if (isShowedCurve[index]) 255 else 40
                linePaints[index].alpha = if (isShowedCurve[index]) 255 else 40
            }
        }
        return super.onTouchEvent(event)
    }
    
    /**
     * Thin black stroke for the frame and ticks.
     */
    private val simplePaint =
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            strokeWidth = 2f
            isAntiAlias = true
        }
    
    /**
     * Wide stroke, used only for the end-of-curve markers.
     */
    private val boldPaint =
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            strokeWidth = 10f
        }
    
    /**
     * Centred text for the axis titles; the right-aligned paint below is for y labels and the
     * left-aligned one for x labels.
     */
    private val centerTextPaint =
        Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
        }
    
    private val rightTextPaint =
        Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textAlign = Paint.Align.RIGHT
        }
    
    private val leftTextPaint =
        Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textAlign = Paint.Align.LEFT
        }
}

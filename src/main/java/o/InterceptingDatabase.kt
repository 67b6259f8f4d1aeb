/*
 * Wraps another SqlDatabase so that writes, transaction steps and queries first hand the executor
 * a task built from the call, then run the same call on the wrapped database and return its
 * result. Compiled statements are wrapped in turn with the callback, SQL text and executor.
 * Closing, version changes and the state getters go straight to the wrapped database without any
 * task. The companion holds a separate composable that draws a footer element as a clickable row.
 */
package o

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import androidx.compose.ui.unit.LayoutDirection
import androidx.room.RoomDatabase
import com.prirero.android.models.AppScriptInfo
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

/**
 * The wrapped database does all real work; the callback is used here only when wrapping compiled
 * statements.
 */
class InterceptingDatabase(
  private val delegate: SqlDatabase,
  private val readerFactory: RoomDatabase.QueryCallback,
  private val executor: Executor
) : SqlDatabase {

  override fun beginTransaction() {
    // The task is submitted before the wrapped call runs, so it reaches the executor even when
    // that call throws.
    executor.execute(BeginTransactionTask.Runner(this))
    delegate.beginTransaction()
  }

  override fun endTransaction() {
    executor.execute(EndTransactionTask(this))
    delegate.endTransaction()
  }

  @Throws(IOException::class)
  override fun close() {
    delegate.close()
  }

  override fun compileStatement(sql: String?): SqlStatement {
    val innerStatement = delegate.compileStatement(sql)
    return StatementWrappers.Intercepting(innerStatement, readerFactory, sql, executor)
  }

  override fun beginTransactionNonExclusive() {
    executor.execute(BeginNonExclusiveTask(this))
    delegate.beginTransactionNonExclusive()
  }

  @Throws(SQLException::class)
  override fun execSQL(sql: String?) {
    executor.execute(ExecSqlTask(this, sql))
    delegate.execSQL(sql)
  }

  @Throws(SQLException::class)
  override fun execSQL(
    sql: String?,
    bindArgs: Array<out Any?>
  ) {
    // The arguments are copied into a list passed to the task, and the wrapped call gets a new
    // array built from that list, so [1, "a", null] reaches both in the same order with nulls
    // kept.
    val argsList = ArrayList<Any?>()
    argsList.addAll(bindArgs.asList())

    executor.execute(ExecSqlWithArgsTask(this, sql, argsList))
    delegate.execSQL(sql, argsList.toTypedArray())
  }

  override fun getAttachedDbs(): List<Pair<String, String>> {
    return delegate.getAttachedDbs()
  }

  override fun getPath(): String {
    return delegate.getPath()
  }

  override fun inTransaction(): Boolean {
    return delegate.inTransaction()
  }

  override fun isOpen(): Boolean {
    return delegate.isOpen()
  }

  override fun isReadOnly(): Boolean {
    return delegate.isReadOnly()
  }

  override fun query(query: SqlQuery): Cursor {
    // The query binds its arguments into a collector first so the task can carry them; the wrapped
    // database still receives the original query object.
    val connectivity = BoundArgsCollector()
    query.bindTo(connectivity)
    executor.execute(QueryTask.Runner(this, query, connectivity))
    return delegate.query(query)
  }

  override fun query(query: SqlQuery, cancellationSignal: CancellationSignal): Cursor {
    val connectivity = BoundArgsCollector()
    query.bindTo(connectivity)
    executor.execute(CancellableQueryTask.Runner(this, query, connectivity))
    return delegate.query(query, cancellationSignal)
  }

  override fun query(sql: String?): Cursor {
    executor.execute(RawQueryTask(this, sql))
    return delegate.query(sql)
  }

  override fun setTransactionSuccessful() {
    executor.execute(TransactionSuccessfulTask.Runner(this))
    delegate.setTransactionSuccessful()
  }

  override fun setVersion(version: Int) {
    delegate.setVersion(version)
  }

  companion object {
    /**
     * Emits a footer element as a clickable row: an optional image followed by the element's text.
     */
    @JvmStatic
    fun toComposable(
        element: FooterBlockElement,
        onCheckedChange: (String, AppScriptInfo) -> Unit,
        textStyle: UiTextStyle,
        parentComposer: UiComposer,
        changed: Int
    ) {
      // The start and end calls below nest, and each is closed in reverse order of opening before
      // the restart group ends.
      val composer = parentComposer.startRestartGroup(1089509454)
      val tracer = CompositionTracing.tracer
      if (tracer != null && tracer.isTraceInProgress()) {
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.toComposable (FooterBlockElementComposable.kt:20)", "")
      }
      val verticalAlignment = UiAlignment.Defaults.defaultVertical()
      // A click on the whole row passes the element's id and action to onCheckedChange.
      val clickableModifier = ClickableModifiers.clickable(UiModifier.EMPTY, false, null, null,
          { onCheckedChange(element.id, element.action) }, 7)
      composer.startGroup(693286680)
      val measurePolicy = RowLayouts.rowMeasurePolicy(UiArrangement.defaultHorizontal(), verticalAlignment, composer, 48)
      composer.startGroup(-1323940314)
      val density = composer.consume(UiLocals.density()) as UiDensity
      val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
      val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
      val factory: () -> UiNode = UiNode.Updaters.factory()
      val materializer: (SkippableUpdate<UiNode>, UiComposer, Int) -> Unit = ModifierMaterializer.of(clickableModifier)
      if (composer.getApplier() !is UiApplier) {
        throw IllegalStateException("Invalid applier")
      }
      composer.startNode()
      // A new node is created on the first composition; on later passes the existing node is
      // reused and only updated.
      if (composer.isInserting()) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      composer.beginNodeUpdate()
      NodeUpdater.set(composer, measurePolicy, UiNode.Updaters.setMeasurePolicy())
      NodeUpdater.set(composer, density, UiNode.Updaters.setDensity())
      NodeUpdater.set(composer, layoutDirection, UiNode.Updaters.setLayoutDirection())
      NodeUpdater.set(composer, viewConfiguration, UiNode.Updaters.setViewConfiguration())
      composer.endNodeUpdate()
      materializer(SkippableUpdate<UiNode>(composer), composer, 0)
      composer.startGroup(2058660585)
      composer.startGroup(-678309503)
      var imageUrl: String? = element.imageUrl
      // An empty URL is treated like a missing one, so for "" the image branch is skipped and only
      // the text is drawn.
      if (imageUrl == null || imageUrl.length == 0) {
        imageUrl = null
      }
      composer.startGroup(-802495409)
      if (imageUrl != null) {
        val resolvedUrl = ImageUrls.resolve(imageUrl, null, true, 2, null)
        composer.startGroup(1998134191)
        val painter = ImagePainters.remember(resolvedUrl, composer)
        composer.endGroup()
        ImageComposables.image(
          painter as UiPainter,
          null,
          SizeModifiers.size(
            PaddingModifiers.padding(UiModifier.EMPTY, 0.0f, 0.0f, Dimensions.dp(4.0f), 0.0f, 11),
            Dimensions.dp(16.0f)
          ),
          null, null, 0.0f, null, composer, 432, 120
        )
      }
      composer.endGroup()
      // The text gets 8dp of padding; its size packs a flag in the high 32 bits with the bits of
      // 12.0f in the low 32 bits, and textStyle's change bits are moved into place by shifting
      // changed left by 9 and masking with 0x70000, so 0x100 becomes 0x20000.
      TextComposables.text(
        element.text,
        PaddingModifiers.padding(UiModifier.EMPTY, 0.0f, 0.0f, Dimensions.dp(8.0f), 0.0f, 11),
        0L,
        TextUnits.fromPacked(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL)),
        null, null, null, 0L, null, null, 0L, 0, false, 0, null,
        textStyle, composer, 3120, (changed shl 9) and 0x70000, 32756
      )
      composer.endGroup()
      composer.endGroup()
      composer.endNode()
      composer.endGroup()
      composer.endGroup()
      val restartScope = composer.endRestartGroup()
      if (restartScope != null) {
        // Recomposition re-enters this function with the same arguments.
        restartScope.updateScope { nestedComposer: Any?, _: Any? ->
          toComposable(element, onCheckedChange, textStyle, nestedComposer as UiComposer, changed or 1)
        }
      }
    }
  }
}

package fr.m6.m6replay.media.control.widget.tornado.live.adapter

import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import fr.m6.m6replay.component.tvprogram.data.model.LiveProgram
import fr.m6.m6replay.drawable.FractionalHeightInsetDrawable
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.lib.R as libR
import fr.m6.m6replay.media.currentTimeMillis
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.resolveFloatAttribute
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.template.Action
import fr.m6.tornado.template.HorizontalCard
import fr.m6.tornado.template.horizontalcard.HorizontalCardTemplate
import fr.evradex.app.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Subclasses only create holders. onCreateViewHolder must return this class's inner ViewHolder,
 * because binding casts to it.
 */
abstract class AbstractLiveSideViewAdapter constructor(
    val serviceIconsProvider: ServiceIconsProvider,
    val listener: LiveSideViewListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this or its tvProgram is null, binding leaves the card's overlay as it was.
     */
    var currentLiveProgram: LiveProgram? = null

    /**
     * The live side view's current displayed tv programs list
     */
    var tvPrograms: List<TvProgram> = emptyList()

    /**
     * The live side view [HorizontalCardTemplate] attachment through its [ViewHolder]
     */
    inner class ViewHolder(val template: HorizontalCardTemplate) : RecyclerView.ViewHolder((template as HorizontalCard).view) {

        /**
         * The play action drawable used to trigger program's service switch
         */
        val action = Action(text = null, drawable = itemView.context.resolveDrawableAttribute(libR.attr.ic_play),
            contentDescription = itemView.context.getString(R.string.tornadoPlayer_play_cd))
    }

    /**
     * The [DateFormat] used for program's start and end display bounds
     */
    val format: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * The maximum program's progress used to calculate current progress percent
     */
    val maxProgress = 100

    override fun getItemCount() = tvPrograms.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws ClassCastException if a subclass created any other holder type.
        holder as ViewHolder

        holder.template.apply {
            val program: TvProgram = tvPrograms[position]

            setTitleText(program.title)

            // Load the program image, or clear the image when the program has none
            val image = program.mainImage
            if (image != null) {
                val uri = ImageRequest.create(image.url).toUri().toString()
                // A blank URI is handed to Picasso as null rather than as an empty path.
                Picasso.get().load(if (uri.trim().isEmpty()) null else uri).into(mainImage, null)
            } else {
                setMainImageDrawable(null, null)
            }

            // The programme's own subtitle, when it has one.
            setExtraTitleText(program.program?.subtitle)

            // Calculate actual current program progress view state
            val now = currentTimeMillis()
            // Percent of the program elapsed, with only negative values raised to 0. For example,
            // start 10:00, end 11:00 and now 10:15 gives 15 / 60 * 100 = 25.
            setProgress(max(((now - program.startTime).toFloat() / (program.endTime - program.startTime).toFloat() * maxProgress).roundToInt(), 0),
                maxProgress)

            val context = holder.itemView.context

            // Set actual service's icon on the view holder view
            val serviceCode = Service.codeOf(program.service)
            // A missing icon leaves the first icon slot empty. Otherwise the icon is inset by the
            // fraction resolved from the card theme.
            setIcon1Drawable(serviceIconsProvider.getIcon(context, serviceCode, false)?.let {
                FractionalHeightInsetDrawable(it,
                    context.theme.resolveFloatAttribute(R.attr.serviceIconFractionalHeightInset))
            }, null)

            // Formatted as HH:mm in the default locale and time zone.
            setStart(format.format(Date(program.startTime)))
            setEnd(format.format(Date(program.endTime)))

            // Display video currently reading status
            currentLiveProgram?.tvProgram?.let { liveTvProgram ->
                setOverlay(if (liveTvProgram == program) {
                    view.context.getString(R.string.player_liveOngoing_text)
                } else {
                    null
                })
            }

            // Configure the play action
            setPrimaryAction(holder.action)
            // The service is captured at bind time. A rebind is needed for a row to report a new
            // program's service.
            setPrimaryActionClickListener {
                listener.onSideViewItemClickListener(program.service)
            }
        }
    }

    interface LiveSideViewListener {
        /**
         * Switch to the clicked view holder's displayed program service
         */
        fun onSideViewItemClickListener(service: Service)
    }
}

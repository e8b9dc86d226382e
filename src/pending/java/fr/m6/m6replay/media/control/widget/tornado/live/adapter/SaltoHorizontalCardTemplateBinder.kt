/*
 * Fills a horizontal card template from one TV programme, with the subtitle as the second title,
 * the inset service icon in the logo slot, and start and end times as separate texts. The on-air
 * label, play action and click handling work as in DefaultHorizontalCardTemplateBinder. The nested
 * ProgramClickHandler looks up the programme's service by id on click and passes that service's
 * code on.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter

import android.view.View

import fr.m6.m6replay.helper.image.loadContent

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.evradex.app.R

import resourceutils.getDrawableCompat
import resourceutils.getResFloat

import fr.m6.tornado.ServiceIconsProvider

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import repository.ProfileFieldsRepository

import programstate.ProgramState

import imageview.set

import fr.m6.m6replay.drawable.FractionalHeightInsetDrawable

import epg.computeProgress

import fr.m6.tornado.template.binder.TemplateBinder

class SaltoHorizontalCardTemplateBinder(
    private val timeRepository: ProfileFieldsRepository
) : TemplateBinder {

    /**
     * This formatter is reused for every bind, with the locale taken when the binder is built. A
     * start at 20:50 local time shows as "20:50".
     */
    private val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Progress is given against a maximum of 100, using the repository's current time. When the
     * service icon cannot be found, null goes to setLogo.
     */
    override fun bind(
        program: TvProgram,
        programState: ProgramState?,
        view: View,
        template: cardtemplate.HorizontalCardTemplate,
        serviceIconsProvider: ServiceIconsProvider,
        onItemClicked: (serviceCode: String) -> Unit
    ) {
        // Name
        template.setTitleText(program.name)

        // Main image
        program.mainImage?.let { image -> template.mainImage?.loadContent(image.url) }
            ?: kotlin.run { template.mainImage?.set(null, null) }

        // Title2
        template.setExtraTitleText(program.subtitle)

        // Progress
        template.setProgressData(program.computeProgress(timeRepository.currentTime()), 100)

        // Service icon
        template.setLogo(serviceIconsProvider.getServiceIcon(view.context, Service.codeOf(program.service), false)?.let {
            val serviceIconFractionalHeightInset = view.context.theme.getResFloat(R.attr.serviceIconFractionalHeightInset)
            FractionalHeightInsetDrawable(it, serviceIconFractionalHeightInset)
        }, null)

        // Start Time
        template.setStartTimeText(timeFormat.format(Date(program.startMs)))

        // End Time
        template.setEndTimeText(timeFormat.format(Date(program.endMs)))

        // "On air"
        programState?.currentProgram?.also {
            // The on-air text is only touched while programState and its current program exist.
            // Otherwise the previous extra text is left in place.
            if (program == it) {
                template.setExtraText(template.getView().context.getString(R.string.player_liveOngoing_text))
            } else {
                template.setExtraText(null)
            }
        }

        // Action icon
        template.setActionButton(
            cardaction.ActionButton(
                null, view.context.getDrawableCompat(go.Drawables.ic_play),
                view.context.getString(R.string.tornadoPlayer_play_cd)
            )
        )

        // Action OnClick
        template.setOnActionClickListener(ProgramClickHandler(program, onItemClicked))
    }

    class ProgramClickHandler(private val program: TvProgram, private val onItemClicked: (serviceCode: String) -> Unit) : () -> Unit {
        override fun invoke() {
            // Resolves the service from its id and passes on its code
            Service.findById(program.serviceInfo.id)?.also {
                // Nothing is invoked when findById finds no service for the id.
                onItemClicked(it.code)
            }
        }
    }
}

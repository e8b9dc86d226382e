/*
 * Fills a horizontal card template from one TV programme. bind pushes the name, main image,
 * progress, bundled logo, inset service icon, time range, on-air label and a play action into the
 * template, and attaches a ProgramClickHandler that reports a service code on click. The
 * repository supplies the current time used for progress.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter

import android.graphics.drawable.BitmapDrawable
import android.view.View

import fr.m6.m6replay.helper.image.loadContent

import fr.m6.m6replay.drawable.BundleDrawable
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

class DefaultHorizontalCardTemplateBinder(
    private val timeRepository: ProfileFieldsRepository
) : TemplateBinder {

    /**
     * A single formatter is reused for every bind, with the locale fixed when the binder is built.
     * SimpleDateFormat keeps mutable state, so binds must not run concurrently.
     */
    private val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * The elvis branch runs only when the programme has no image, and then calls set(null, null)
     * on the view. Progress is given against a maximum of 100. If the logo or service icon is
     * missing, null is passed. A start of 20:50 and an end of 21:45 show as "20:50 - 21:45".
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

        // Progress
        template.setProgressData(program.computeProgress(timeRepository.currentTime()), 100)

        // Logo
        template.setLogo(
            BundleDrawable.loadBitmap(view.context, program.logo.bundlePath(), null)?.let {
                BundleDrawable(
                    BitmapDrawable(view.context.resources, it),
                    0,
                    BundleDrawable.ScaleMode.CENTER
                )
            },
            null
        )

        // Service icon
        template.setServiceIcon(serviceIconsProvider.getServiceIcon(view.context, Service.codeOf(program.service), false)?.let {
            // The inset fraction is read from the current theme on each bind.
            val serviceIconFractionalHeightInset = view.context.theme.getResFloat(R.attr.serviceIconFractionalHeightInset)
            FractionalHeightInsetDrawable(it, serviceIconFractionalHeightInset)
        }, null)

        // time
        template.setExtraTitleText("${timeFormat.format(Date(program.startMs))} - ${timeFormat.format(Date(program.endMs))}")

        // "On air"
        programState?.currentProgram?.also {
            // This compares with equals. When programState or its current program is null, neither
            // branch runs and the extra text keeps its previous value.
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
                // If findById matches no service, the callback is not invoked.
                onItemClicked(it.code)
            }
        }
    }
}

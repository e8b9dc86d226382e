package fr.m6.tornado.adapter

import android.view.View
import fr.m6.tornado.template.TornadoTemplate

// Delegates everything to the base template but exposes the wrapping container as its view
internal class GridItemTemplate(
    baseTemplate: TornadoTemplate,
    override val view: View
) : TornadoTemplate by baseTemplate

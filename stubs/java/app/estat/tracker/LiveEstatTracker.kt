// Stand-in for the eStat streaming SDK's live tracker view: the start type ("LIVE" or
// "TIMESHIFTING") that a live stream's actions are reported under.
package app.estat.tracker

interface LiveEstatTracker {
    var start_type: String?
}

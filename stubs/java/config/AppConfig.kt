// Stand-in for the in-app feedback SDK's AppConfig: where its API calls go. Nothing is sent from this
// machine (see campaign.CampaignService), so the URL only names the requests it records.
package config

class AppConfig(val apiBaseUrl: String = "https://feedback.invalid/api")

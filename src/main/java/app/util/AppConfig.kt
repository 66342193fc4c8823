/*
 * Holds process-wide settings whose public fields start with built-in values and are later
 * overwritten by RemoteConfigFetcher after a Firebase Remote Config fetch, all reached through
 * AppConfig.AppConfigAccessor.
 */
package app.util

class AppConfig {

    /**
     * Every caller shares this one companion for the whole process, so writes from
     * RemoteConfigFetcher are seen everywhere at once; nothing here synchronizes them.
     */
    companion object AppConfigAccessor {
        /**
         * Replaced by the remote "api_key" string on each applied fetch, even when that string is
         * empty; only the AppPrefs copy is skipped then.
         */
        var apiKey = "YOUR_API_KEY"
        /**
         * Set from the remote "call_limit" string via toInt, so a non-numeric value leaves this
         * unchanged and aborts the rest of that update.
         */
        var callLimit = 10
        private var defaultFlag = true
        private var defaultCount = 2
        private var defaultLimit = 30
        /**
         * Both token limits follow the same path as callLimit, from "max_tokens_length_free_user"
         * and "max_tokens_length_paid_user".
         */
        var maxTokensFreeUser = 500
        var maxTokensPaidUser = 200
        /**
         * Readable anywhere but assignable only inside this companion object.
         */
        var callCounter = 0
            private set

        /**
         * JSON array of objects, each with a "title" and an "items" array of three question
         * strings; replaced by the remote "QuestionTemplate" value when applied.
         */
        var questionTemplate =
            "[{\"title\":\"Explain Things\",\"items\":[\"How to tie a tie?\",\"How do I start modeling?\",\"How to get ink out of clothes?\"]},{\"title\":\"Write and Edit\",\"items\":[\"How to write a cover letter?\",\"How to write a resume?\",\"How to write an essay?\"]},{\"title\":\"Clothing\",\"items\":[\"How to cut sleeves off a shirt?\",\"How to clean white Converse?\",\"What is haute couture?\"]},{\"title\":\"Translations\",\"items\":[\"How are you in French?\",\"What is your name in Spanish Language?\",\"Where are you from in German Language?\"]},{\"title\":\"Games and Applications\",\"items\":[\"How to play ludo?\",\"Give names of any indoor games.\",\"Is it good for young people to play mobile games?\"]},{\"title\":\"Maths Questions\",\"items\":[\"What is the factorial of hundred?\",\"Finding compound interest\",\"Finding the equation of a parabola\"]},{\"title\":\"Learning and Studies\",\"items\":[\"How many ounces in a gallon?\",\"What is the anti-particle of electrons?\",\"Which one is the biggest island in the world?\"]},{\"title\":\"Comedy\",\"items\":[\"If animals could talk, which would be the rudest?\",\"How many chickens would it take to kill an elephant?\",\"What is the worst song ever?\"]},{\"title\":\"Beauty\",\"items\":[\"How to apply makeup?\",\"How to apply eyeliner?\",\"How fast does hair grow?\"]},{\"title\":\"Healthcare\",\"items\":[\"How to lose weight?\",\"How to increase height?\",\"How to get rid of pimples?\"]},{\"title\":\"Food and Cooking\",\"items\":[\"How to make pancakes?\",\"How to make pizza?\",\"How to make french toast?\"]},{\"title\":\"Travel and Tourism\",\"items\":[\"How Do I Travel and Stay Healthy?\",\"What Are The Best Travel Apps?\",\"Do I Need Travel Insurance?\"]},{\"title\":\"Relationship Advice\",\"items\":[\"Is jealousy healthy in a relationship?\",\"When is a relationship over?\",\"Are relationship doubts normal?\"]},{\"title\":\"Sports and Hobbies\",\"items\":[\"Which is the national sport of the USA?\",\"Donald Bradman was a great player of which sport?\",\"Ice Hockey is the national sport of which country?\"]},{\"title\":\"Music and Movies\",\"items\":[\"What singer has had a Billboard No. 1 hit in each of the last four decades?\",\"Which music legend won the Nobel Prize for literature in 2016?\",\"In The Matrix, does Neo take the blue pill or the red pill?\"]},{\"title\":\"Plants and Animals\",\"items\":[\"Why do some plants have sharp thorns or spines?\",\"How do plants without seeds reproduce?\",\"Which animal has the longest lifeline?\"]},{\"title\":\"Social Media\",\"items\":[\"What is the most popular social media platform?\",\"How I can give response to trolls?\",\"How does social media affect mental health?\"]}]"

    }

}
